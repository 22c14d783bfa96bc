package com.eldatro.riskconsult.mvp.contract

import com.eldatro.riskconsult.base.mvp.BaseContract

interface RichTextContract {
    interface Model : BaseContract.BaseModel
}
