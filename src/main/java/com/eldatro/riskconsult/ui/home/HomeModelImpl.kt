/*
 * Supplies the home screen's data from Api calls and bundled JSON files, delivering each result to
 * an Observer passed in by the caller. loadGrid zips the risk-power check with a grid list parsed
 * from one of two asset files. It also maps each item id to a mipmap icon and lets the check
 * decide whether item 14 is shown. loadHomeData reads the stored read ids first, then fetches page
 * 1 and flattens its sections into pageList2 as a spacer, a header and the entries. The api and
 * the database manager are created only on first use.
 */
package com.eldatro.riskconsult.ui.home

import app.text.AppTextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.AssetsUtil
import com.dratetix.lib_sqlite.read.ReadStatusDBManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.app.YSZKApp
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.HomeDataBeen
import com.eldatro.riskconsult.entity.commont.HomeGridBeen
import com.eldatro.riskconsult.entity.commont.HomeHeadBeen
import com.eldatro.riskconsult.entity.commont.HomeSpaceBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class HomeModelImpl : BaseModelImpl<Api>(), HomeContract.Model {

    /**
     * Read-status store whose queried ids decide which articles are flagged as read.
     */
    private val dbManager by lazy { ReadStatusDBManager.getInstance(YSZKApp.instance) }
    override val api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun fetchNotice(observer: Observer<BaseEntity<String>>) {
        subscribe(observer, api.getTodayCoin())
    }

    override fun loadGrid(observer: Observer<List<HomeGridBeen>>, expired:Boolean) {
        // zip emits only once both the check and the parsed list have arrived. An error from
        // either one reaches the observer instead of a list.
        AppTextUtils.observeOnMainThread(Observable.zip<BaseEntity<Boolean>, List<HomeGridBeen>, List<HomeGridBeen>>(
            api.checkRiskPower(),
            if (expired)
                AssetsUtil.getJsonStr("ultrasound_home_grid_expired.json")
                    .map {request->
                        val type = object : TypeToken<List<HomeGridBeen>>() {}.type
                        // Gson parses the asset text directly into the list of tiles, whose icons
                        // are resolved next.
                        val homeRisk: MutableList<HomeGridBeen> = Gson().fromJson(request, type)
                        homeRisk.forEach {
                            // The icon is looked up by a name built from the id, so id 5 looks for
                            // mipmap "ultrasound_grid_5". getIdentifier returns 0 when no such
                            // resource exists, so the generic home_grid0 icon is used instead.
                            val resId = YSZKApp.instance.resources
                                            .getIdentifier(AppTextUtils.startBuilderWithText("ultrasound_grid_").append(it.id).toString(), "mipmap", YSZKApp.instance.packageName)
                            if(resId == 0){
                                it.resId = R.mipmap.home_grid0
                            }else{
                                it.resId = resId
                            }
                        }
                        homeRisk
                    }
            else
                AssetsUtil.getJsonStr("ultrasound_home_grid.json")
                .map {request->
                    val type = object : TypeToken<List<HomeGridBeen>>() {}.type
                    // Same parsing and icon lookup as the expired branch, applied to the regular
                    // asset.
                    val homeRisk: MutableList<HomeGridBeen> = Gson().fromJson(request, type)
                    homeRisk.forEach {
                        val resId = YSZKApp.instance.resources
                            .getIdentifier(AppTextUtils.startBuilderWithText("ultrasound_grid_").append(it.id).toString(), "mipmap", YSZKApp.instance.packageName)
                        if(resId == 0){
                            it.resId = R.mipmap.home_grid0
                        }else{
                            it.resId = resId
                        }
                    }
                    homeRisk
                },
            // The grid item with id 14 is shown only when the check returns true
            BiFunction { t1, t2 ->
                t2.findLast {item-> item.id == 14}?.apply {
                    // Only the last item with id 14 is changed, and a null result hides it. If no
                    // item has id 14, the list passes through unchanged.
                    isShow = t1.result ?: false
                }
                t2
            },
        ).subscribeOn(Schedulers.io()), observer)
    }

    override fun fetchStatus(observer: Observer<BaseEntity<Boolean>>) {
        subscribe(observer, api.checkRiskPower())
    }

    override fun loadHomeData(observer: Observer<BaseEntity<HomeDataBeen>>) {
        // flatMap makes the page request wait until the read ids are loaded, because each
        // article's read flag depends on them.
        val observable = dbManager.queryReadIds().flatMap { history ->
            api.getHomePage(1).map {
                it.result?.pageList?.forEach {been->
                    if (been.type==10){
                        // A section with no entries is skipped completely, with no spacer or
                        // header. This also holds for the article branch.
                        if(been.expResult.isNotEmpty()){
                            // If result or pageList2 is null, these adds do nothing and the
                            // section is silently dropped.
                            it.result?.pageList2?.add(HomeSpaceBeen())
                            it.result?.pageList2?.add(HomeHeadBeen(been.model, been.order, been.type))
                            // Only the last entry in the list of type-10 section entries loses its
                            // divider. The other entries keep whatever showLine they arrived with.
                            been.expResult[been.expResult.size -1].showLine = false
                            it.result?.pageList2?.addAll(been.expResult)
                        }
                    }else{
                        if(been.atcResult.isNotEmpty()){
                            it.result?.pageList2?.add(HomeSpaceBeen())
                            it.result?.pageList2?.add(HomeHeadBeen(been.model, been.order, been.type))
                            been.atcResult.forEachIndexed { index, arcticle ->
                                arcticle.isRead = history.contains(arcticle.id)
                                // With three articles, showLine becomes true, true, false, so the
                                // divider is dropped after the last one. Each article also takes
                                // its section's type.
                                arcticle.showLine = index != been.atcResult.size - 1
                                arcticle.type = been.type
                            }
                            it.result?.pageList2?.addAll(been.atcResult)
                        }
                    }
                }
                // The same entity is returned, now carrying the flattened list.
                it
            }
        }
        subscribe(observer, observable)
    }
    
    override fun loadAiLogin(observer: Observer<BaseEntity<MutableList<AILoginBeen>>>) {
        subscribe(observer,api.loginPotential())
    }
}
