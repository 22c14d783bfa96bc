/*
 * Fetches three images and a doctor report for one id and merges them into a single LearResultBeen
 * for a caller's observer. loadBitmap serves each image from AIImageCache or downloads it, and a
 * successful download is decoded and put in that shared cache so later calls for the same URL skip
 * the network. The report's auto_annotations text is parsed into body parts, each marked selected
 * and given a color from rectColors. Observable.zip waits for one item from each of the four
 * sources, then merges them, taking the result code and message from the report alone.
 */
package com.eldatro.riskconsult.ui.ultrasoun.learn

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.AIImageCache
import com.eldatro.riskconsult.ui.ultrasoun.entity.AINetResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.BodyPartsBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.LearResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.functions.Function
import io.reactivex.functions.Function4

import okhttp3.ResponseBody

import org.json.JSONObject
import org.json.JSONTokener

class LearnModelImpl : BaseModelImpl<AIApiService>(),
    LearnContract.Model{
    /**
     * Created on first use through AINetManager, so building the model does no network setup.
     */
    override val api: AIApiService by lazy { AINetManager.getInstance().createApiService() }
    private val gson by lazy { GsonBuilder().create() }

    /**
     * Serves the bitmap from the cache if present, otherwise downloads it.
     * A JSON body from the server is treated as an error reply.
     */
    fun loadBitmap(url:String):Observable<BaseEntity<Bitmap>>{
        // A cache hit returns an Observable that never touches the network; only a miss issues a
        // request.
        val bitmap = AIImageCache.getInstance().getBitmap(url)
        return if(bitmap==null){
            api.getBitmap(url)
                .map(object :Function<ResponseBody,BaseEntity<Bitmap>>{
                    override fun apply(responseBody: ResponseBody): BaseEntity<Bitmap> {
                        val baseEntity = BaseEntity<Bitmap>()
                        // The body can be read once, so the same byte array serves both the JSON
                        // check and the bitmap decode.
                        val bytes = responseBody.bytes()
                        val json = String(bytes)
                        // A reply that tokenizes to a JSONObject is taken as an error; any other
                        // value falls to the image branch.
                        val value = JSONTokener(json).nextValue()
                        if(value is JSONObject){
                            // A JSON object without resCode leaves the entity with no code and no
                            // result.
                            if(value.has("resCode")){
                                baseEntity.resCode = value.getString("resCode")
                                baseEntity.errMsg = value.getString("errMsg")
                            }
                        }else{
                            // Uses the same code as the cache branch, so callers see one success
                            // code whichever path supplied the bitmap.
                            baseEntity.resCode = "0x200"
                            val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            // Caching happens before returning, so a second request for this URL
                            // takes the cache branch.
                            AIImageCache.getInstance().putBitmap(url, decoded)
                            baseEntity.result = decoded
                        }
                        return baseEntity
                    }
                })
        }else{
            // Emits the cached bitmap once when subscribed, which is the single item zip needs
            // from this source.
            Observable.create(object : ObservableOnSubscribe<BaseEntity<Bitmap>>{
                override fun subscribe(emitter: ObservableEmitter<BaseEntity<Bitmap>>) {
                    val baseEntity = BaseEntity<Bitmap>()
                    baseEntity.resCode = "0x200"
                    baseEntity.result = bitmap
                    emitter.onNext(baseEntity)
                }
            })
        }
    }

    override fun getLearnResult(observer: Observer<BaseEntity<LearResultBeen>>, id: String) {
        // zip pairs the first item of each source, so the merged result is built only after all
        // three images and the report have arrived.
        val observable = Observable.zip(
            loadBitmap("http://ai.example:5000/image/$id"),
            loadBitmap("http://ai.example:5000/phone/std_image/$id"),
            loadBitmap("http://ai.example:5000/phone/pattern_image/$id"),
            api.getDoctorReport(id)
                .map(object : Function<BaseEntity<*>, BaseEntity<List<BodyPartsBeen>>> {
                    override fun apply(t: BaseEntity<*>): BaseEntity<List<BodyPartsBeen>> {
                        val baseEntity = BaseEntity<List<BodyPartsBeen>>()
                        baseEntity.errMsg = t.errMsg
                        baseEntity.resCode = t.resCode
                        val list = ArrayList<BodyPartsBeen>()
                        // A missing report yields an empty list, not a failure.
                        val report = t.result as AINetResultBeen?
                        if(report!=null){
                            // auto_annotations holds a JSON array as text; the TypeToken keeps the
                            // element type so Gson builds BodyPartsBeen objects.
                            val jsonArray = gson.fromJson<List<BodyPartsBeen>>(
                                report.auto_annotations,
                                object : TypeToken<List<BodyPartsBeen>>(){}.type
                            )
                            for ((index,value) in jsonArray.withIndex()) {
                                value.isSelect = true
                                // Colors cycle by index: with 30 colors, part 0 gets the first and
                                // part 31 gets 31 % 30 = 1, the second.
                                value.rectColor = rectColors[index % rectColors.size]
                                list.add(value)
                            }
                        }
                        baseEntity.result = list
                        return baseEntity
                    }
                }),
            object : Function4<BaseEntity<Bitmap>,BaseEntity<Bitmap>,BaseEntity<Bitmap>,BaseEntity<List<BodyPartsBeen>>, BaseEntity<LearResultBeen>>{
                override fun apply(
                    originalImage: BaseEntity<Bitmap>,
                    standardImage: BaseEntity<Bitmap>,
                    patternImage: BaseEntity<Bitmap>,
                    bodyParts: BaseEntity<List<BodyPartsBeen>>
                ): BaseEntity<LearResultBeen> {
                    val baseEntity = BaseEntity<LearResultBeen>()
                    // Only the report's code and message reach the caller; an image error code is
                    // dropped and just leaves that image's result empty.
                    baseEntity.resCode = bodyParts.resCode
                    baseEntity.errMsg = bodyParts.errMsg
                    // Any of the three bitmaps can be null when its download answered with a JSON
                    // error.
                    val learResultBeen = LearResultBeen(
                        originalImage.result,
                        standardImage.result,
                        patternImage.result
                    )
                    val bodyPartsList = bodyParts.result
                    // A null or empty list adds nothing, leaving the part list as LearResultBeen
                    // constructs it.
                    if(!bodyPartsList.isNullOrEmpty()){
                        learResultBeen.bodyPartsList.addAll(bodyPartsList)
                    }
                    baseEntity.result = learResultBeen
                    return baseEntity
                }
            })
        // Hands the composed stream and the observer to the inherited subscribe, which starts the
        // requests.
        subscribe(observer,observable)
    }

    companion object{
        /** Colors cycled through for the body-part rectangles. */
        private val rectColors = intArrayOf(
            Color.parseColor("#FF00FF"),
            Color.parseColor("#00FF7F"),
            Color.parseColor("#FFA500"),
            Color.parseColor("#4169E1"),
            Color.parseColor("#87CEFA"),
            Color.parseColor("#00BFFF"),
            Color.parseColor("#FFD700"),
            Color.parseColor("#A52A2A"),
            Color.parseColor("#00FFFF"),
            Color.parseColor("#FF4500"),
            Color.parseColor("#0000FF"),
            Color.parseColor("#FFB6C1"),
            Color.parseColor("#00CED1"),
            Color.parseColor("#F5F5F5"),
            Color.parseColor("#F8F8FF"),
            Color.parseColor("#90EE90"),
            Color.parseColor("#FF1493"),
            Color.parseColor("#00FF00"),
            Color.parseColor("#7FFF00"),
            Color.parseColor("#E1FFFF"),
            Color.parseColor("#FFFF00"),
            Color.parseColor("#FFDEAD"),
            Color.parseColor("#FAFAD2"),
            Color.parseColor("#DAA520"),
            Color.parseColor("#F4A460"),
            Color.parseColor("#40E0D0"),
            Color.parseColor("#8B4513"),
            Color.parseColor("#DB7093"),
            Color.parseColor("#FF7F50"),
            Color.parseColor("#FFE4E1")
        )
    }
}
