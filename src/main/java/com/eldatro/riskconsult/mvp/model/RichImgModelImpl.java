/*
 * Declares an empty model class, so RichImgContract.Model is met only by what CommentBaseModelImpl
 * provides.
 */
package com.eldatro.riskconsult.mvp.model;

import com.eldatro.riskconsult.base.mvp.comment.CommentBaseModelImpl;
import com.eldatro.riskconsult.mvp.contract.RichImgContract;

public final class RichImgModelImpl extends CommentBaseModelImpl implements RichImgContract.Model {
}
