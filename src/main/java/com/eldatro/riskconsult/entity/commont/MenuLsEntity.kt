package com.eldatro.riskconsult.entity.commont

/** 导航菜单项 */
class MenuLsEntity
