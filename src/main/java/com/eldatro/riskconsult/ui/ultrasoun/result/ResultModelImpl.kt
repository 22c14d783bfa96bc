/*
 * Builds the display data for one ultrasound result id by fetching three images and a doctor
 * report and merging them into one emission. getAIResult zips three loadBitmap streams with the
 * report stream, so the combined value appears only once every source has emitted. The report's
 * map step turns its raw fields into labelled display rows and a list of coloured annotation
 * boxes. loadBitmap checks AIImageCache by URL first and goes to the network only on a miss,
 * storing newly decoded images back in the cache. The colour table in the companion object is
 * shared by all instances.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.AIImageCache
import com.eldatro.riskconsult.ui.ultrasoun.entity.AINetResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AIResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.BodyPartsBeen
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import io.reactivex.Observable
import io.reactivex.Observer
import org.json.JSONObject
import org.json.JSONTokener

class ResultModelImpl : BaseModelImpl<AIApiService>(), ResultContract.Model {

    /**
     * Created on first use from the shared AINetManager; it serves both the report call and the
     * raw image downloads.
     */
    override val api: AIApiService by lazy { AINetManager.getInstance().createApiService() }
    private val gson:Gson by lazy { GsonBuilder().create() }

    override fun getAIResult(
        observer: Observer<BaseEntity<AINetResultBeen>>,
        id: String
    ) {
        // zip pairs the first item from each of the four sources in argument order: original
        // image, standard image, pattern image, then report.
        val getBitmaps = Observable.zip(
            loadBitmap("http://www.ai-image.example:5000/image/${id}"),
            loadBitmap("http://www.ai-image.example:5000/phone/std_image/${id}"),
            loadBitmap("http://www.ai-image.example:5000/phone/pattern_image/${id}"),
            api.getDoctorReport(id)
                .map { t: BaseEntity<AINetResultBeen> ->
                    t.result?.apply {
                        // Runs only when the report has a result; a null result passes through
                        // unchanged, with no rows or boxes.
                        val resultList = ArrayList<AIResultBeen>()
                        resultList.add(AIResultBeen("切面名称", type))
                        resultList.add(AIResultBeen("切面质量", auto_std_type, true, hint = "得分≥80分以上为标准、60-80分为基本标准、＜60分为非标准。"))
                        resultList.add(AIResultBeen("切面分数", auto_score, true, hint = "1.AI评分≥80分，说明图像符合国内外产前超声检查指南对图像主要解剖结构的显示要求，次要结构亦显示清晰，没有显示出该切面不应该出现的解剖结构，图像判断为标准切面；\n" +
                            "2.60≤AI评分＜80分，说明图像基本符合国内外产前超声检查指南对图像主要解剖结构的显示要求，没有显示出该切面不应该出现的解剖结构，但是次要结构显示欠清晰，则图像判断为基本标准切面；\n" +
                            "3.AI评分＜60分，说明图像不符合国内外产前超声检查指南对图像主要解剖结构的要求，主要解剖结构不能完全显示或显示不清晰，次要结构不显示或显示不清或显示不全，或者显示出该切面不应该出现的解剖结构，（如丘脑平面显示部分小脑半球结构），图像判断为非标准切面。" +
                            "此时，该医师需要经过严格的培训并考核合格才能继续从事产前超声检查。"))

                        // Each score becomes a bullet line, so ["a","b"] gives "• a", a newline,
                        // then "• b" once the trailing newline is removed; an empty list gives an
                        // empty row.
                        val scores = if (anno_scores.isNotEmpty()) {
                            var str = ""
                            for (i in anno_scores) str += "• $i" + "\n"
                            str
                        }else ""
                        resultList.add(AIResultBeen("结构评价", scores.removeSuffix("\n"), true, hint = "数值越大，解剖结构越清楚，数值越小，解剖结构越不清楚"))
                        // Reasons use the same bullet format; with none, the row value is an empty
                        // string.
                        var reasons = ""
                        if (nstd_reasons.isNotEmpty()) {
                            for (i in nstd_reasons) reasons += "• $i" + "\n"
                        }
                        resultList.add(AIResultBeen("不足原因", reasons.removeSuffix("\n")))
                        resultList.add(AIResultBeen("上传时间", time))
                        this.resultList = resultList

                        val bodyPartsList = ArrayList<BodyPartsBeen>()
                        // Parses the auto_annotations JSON array string into BodyPartsBeen
                        // entries, which the loop below then marks and colours.
                        val list: MutableList<BodyPartsBeen> =
                            gson.fromJson(auto_annotations, object : TypeToken<MutableList<BodyPartsBeen>>() {}.type)
                        list.forEachIndexed { index, bodyPartsBeen ->
                            bodyPartsBeen.isSelect = true
                            // Every box starts selected, and colours cycle through the 30-entry
                            // table, so index 31 reuses the colour at index 1.
                            bodyPartsBeen.rectColor = rectColors[index % rectColors.size]
                            bodyPartsList.add(bodyPartsBeen)
                        }
                        this.bodyPartsList = bodyPartsList
                    }
                    t
                }
        ) { originalImage, standardImage, patternImage, report: BaseEntity<AINetResultBeen> ->
            report.result?.bitOriginal = originalImage.result
            // A failed image download leaves its entity's result null, so the matching bitmap
            // field on the report is set to null too.
            report.result?.bitmapUltrasound = standardImage.result
            report.result?.bitmapMode = patternImage.result
            report
        }
        // Hands the zipped stream and the caller's observer to the base class subscribe.
        subscribe(observer, getBitmaps)
    }

    private fun loadBitmap(url: String): Observable<BaseEntity<Bitmap>> {
        // The full URL string is the cache key, so each id maps to three separate entries.
        val bitmap = AIImageCache.getInstance().getBitmap(url)
        return if (bitmap == null) {
            api.getBitmap(url)
                .map { body ->
                    val baseEntity = BaseEntity<Bitmap>()
                    val bytes = body.bytes()
                    // A JSON body carries an error; anything else is the image itself
                    val value = JSONTokener(String(bytes)).nextValue()
                    // A JSON object without resCode leaves the entity empty, with neither a code
                    // nor a bitmap.
                    if(value is JSONObject){
                        val json = value
                        if(json.has("resCode")){
                            baseEntity.resCode = json.getString("resCode")
                            baseEntity.errMsg = json.getString("errMsg")
                        }
                    }else{
                        // A non-JSON body is treated as image bytes and given the same success
                        // code as a cache hit. It is then decoded and cached under the URL.
                        baseEntity.resCode = "0x200"
                        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        AIImageCache.getInstance().putBitmap(url, decoded)
                        baseEntity.result = decoded
                    }
                    baseEntity
                }
        }else{
            // A cache hit emits the stored bitmap directly, with no network request.
            Observable.create<BaseEntity<Bitmap>> { e ->
                val baseEntity = BaseEntity<Bitmap>()
                baseEntity.resCode = "0x200"
                baseEntity.result = bitmap
                e.onNext(baseEntity)
            }
        }
    }
    companion object{
        /**
         * Thirty box colours, picked by the annotation loop in getAIResult using the box index
         * modulo this count.
         */
        val rectColors = intArrayOf(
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
