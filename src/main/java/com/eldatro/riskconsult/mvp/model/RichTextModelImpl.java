/*
 * Declares an empty model class, so RichTextContract.Model is met only by what
 * CommentBaseModelImpl provides.
 */
package com.eldatro.riskconsult.mvp.model;

import com.eldatro.riskconsult.base.mvp.comment.CommentBaseModelImpl;
import com.eldatro.riskconsult.mvp.contract.RichTextContract;

public final class RichTextModelImpl extends CommentBaseModelImpl implements RichTextContract.Model {
}
