/*
 * Declares only an empty Model interface that extends BaseContract.BaseModel.
 */
package com.eldatro.riskconsult.mvp.contract

import com.eldatro.riskconsult.base.mvp.BaseContract

interface RichImgContract {
    interface Model : BaseContract.BaseModel
}
