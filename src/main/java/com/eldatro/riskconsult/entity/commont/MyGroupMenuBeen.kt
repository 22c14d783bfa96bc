package com.eldatro.riskconsult.entity.commont

/** 我的小组菜单项 */
class MyGroupMenuBeen
