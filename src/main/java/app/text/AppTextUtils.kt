/*
 * Small stateless helpers, each wrapping one or two platform or library calls: string building,
 * dimension conversion, picker dialog windows, CameraX surface combinations, RxJava subscription,
 * dialog display and logging through several loggers. The object holds no fields, so each function
 * works only on its arguments. Many helpers take a caller's StringBuilder and append to it in
 * place. That builder's contents therefore carry over between calls until the caller discards it.
 * Logging helpers build the message first and then hand it to the logger, so the text logged is
 * whatever the builder holds at that moment.
 */
package app.text

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.camera.core.impl.AutoValue_SurfaceConfig
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.BasePickerView
import com.contrarywind.view.WheelView
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.RxBus
import com.tencent.liteav.basic.log.TXCLog
import com.tencent.liteav.basic.module.Monitor
import com.tencent.liteav.trtc.impl.TRTCCloudImpl
import com.tencent.rtmp.sharp.jni.QLog
import com.tencent.smtt.utils.TbsLog
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.text.SimpleDateFormat

object AppTextUtils {

/**
 * Seeding the builder with prefix and then appending a null suffix writes the text "null", so
 * concatBuilder("a", null) gives "anull".
 */
fun concatBuilder(prefix: String, suffix: String?): String {
    val builder = StringBuilder(prefix)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Kotlin's String?.plus turns a null on either side into "null", so concatPlain(null, null)
 * returns "nullnull".
 */
fun concatPlain(prefix: String?, suffix: String?): String = prefix + suffix

/**
 * Returns the builder rather than a String, so the caller can keep appending; null arguments are
 * written as "null".
 */
fun appendToNewBuilder(prefix: String?, value: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix)
    builder.append(value)
    return builder
}

/**
 * Converts value from the given TypedValue unit to pixels using the system display metrics rather
 * than any context's; with COMPLEX_UNIT_DIP, value 10 and density 2.0 the result is 20.0.
 */
fun convertDimension(checkedExpression: String, unit: Int, value: Float): Float {
    return TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)
}

/**
 * DateFormat.format(Object) accepts the Long as a Number of epoch milliseconds; the formatted text
 * is passed to setText with position as its first argument, and the returned view is looked up
 * separately by viewId.
 */
fun bindDateText(
    timestamp: Long,
    dateFormat: SimpleDateFormat,
    checkedExpression: String,
    holder: ViewHolder,
    position: Int,
    viewId: Int
): View? {
    holder.setText(position, dateFormat.format(timestamp))
    return holder.getView(viewId)
}

/**
 * Resizes the window passed in, then returns the picker dialog's window, which is nullable, for
 * further changes by the caller.
 */
fun resizePickerWindow(
    window: Window,
    width: Int,
    height: Int,
    pickerView: BasePickerView,
    checkedExpression: String
): Window? {
    window.setLayout(width, height)
    return pickerView.dialog.window
}

/**
 * Assigning attributes pushes the whole LayoutParams object to the window in one step.
 */
fun applyPickerAttributes(
    window: Window,
    attrs: WindowManager.LayoutParams,
    pickerView: BasePickerView,
    checkedExpression: String
): Window? {
    window.attributes = attrs
    return pickerView.dialog.window
}

fun getPickerWindow(pickerView: BasePickerView, checkedExpression: String): Window? {
    return pickerView.dialog.window
}

/**
 * Sets the window's animation style, then builds FrameLayout params with gravity as the third
 * constructor argument.
 */
fun createAnimatedLayoutParams(window: Window, animationStyle: Int, width: Int, height: Int, gravity: Int): FrameLayout.LayoutParams {
    window.setWindowAnimations(animationStyle)
    return FrameLayout.LayoutParams(width, height, gravity)
}

/**
 * Adds the type and size pair to the given combination and the extra config to the list, then
 * returns a new empty SurfaceCombination, so the filled one stays with the caller.
 */
fun addSurfaceConfigToList(
    configType: SurfaceConfig.ConfigType,
    configSize: SurfaceConfig.ConfigSize,
    combination: SurfaceCombination,
    list: MutableList<Any?>,
    config: Any?
): SurfaceCombination {
    combination.addSurfaceConfig(AutoValue_SurfaceConfig(configType, configSize))
    list.add(config)
    return SurfaceCombination()
}

/**
 * Resolves the color resource to an int through ContextCompat before setting it; both setters
 * chain on the same builder, which is returned.
 */
fun styleOptionsPicker(
    context: Context,
    colorResId: Int,
    builder: OptionsPickerBuilder,
    titleText: String
): OptionsPickerBuilder {
    return builder.setTextColorCenter(ContextCompat.getColor(context, colorResId)).setTitleText(titleText)
}

/**
 * The leading "" makes the expression string concatenation, so the Char is not treated
 * numerically; formatCharAndLong('#', 5) gives "#5".
 */
fun formatCharAndLong(prefix: Char, value: Long): String {
    return "" + prefix + value
}

fun getIntentExtra(activity: Activity, key: String, checkedExpression: String): String {
    // The !! throws NullPointerException when the intent has no String extra under key.
    return activity.intent.getStringExtra(key)!!
}

fun getEditTextValue(editText: EditText, checkedExpression: String): String = editText.text.toString()

fun appendExceptionLabel(recyclerView: RecyclerView, builder: StringBuilder): String {
    // The text starts with a space and includes the view plus its adapter and layout manager, each
    // rendered by toString or as "null".
    return builder.append(" $recyclerView, adapter:${recyclerView.adapter}, layout:${recyclerView.layoutManager}").toString()
}

fun getSimpleClassName(fragment: Any, checkedExpression: String, fragmentClass: Class<*>, simpleNameExpression: String): String {
    return fragmentClass.simpleName
}

/**
 * Int parts are converted to text in order, so ("Page ", 3, "/", 10) gives "Page 3/10".
 */
fun concatMixedPair(prefix: String, textNumber: Int, separator: String, textLength: Int): String {
    return prefix + textNumber + separator + textLength
}

fun buildMixedString(prefix: String, textNumber: Int, separator: String, textLength: Int, suffix: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix)
    builder.append(textNumber)
    builder.append(separator)
    builder.append(textLength)
    builder.append(suffix)
    return builder
}

fun concatObjectWrapped(prefix: String, value: Any?, suffix: String): String {
    return prefix + value + suffix
}

fun concatFourParts(prefix: String, first: Any?, separator: String, second: Any?): String {
    return prefix + first + separator + second
}

/**
 * Appends to the caller's builder and returns a snapshot; the builder keeps the text, so a second
 * call adds to the first result, e.g. index 2 and "x" twice on an empty builder gives "2x2x".
 */
fun appendIntAndString(builder: StringBuilder, index: Int, suffix: String): String {
    builder.append(index)
    builder.append(suffix)
    return builder.toString()
}

/**
 * Same pattern as appendIntAndString for a Long length.
 */
fun appendLongAndString(builder: StringBuilder, length: Long, suffix: String): String {
    builder.append(length)
    builder.append(suffix)
    return builder.toString()
}

/**
 * A null value is appended as "null" before the Char suffix.
 */
fun appendObjectAndChar(builder: StringBuilder, value: Any?, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendObjectAndString(builder: StringBuilder, value: Any?, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun appendBooleanAndString(builder: StringBuilder, flag: Boolean, suffix: String): String {
    builder.append(flag)
    builder.append(suffix)
    return builder.toString()
}

fun newBuilderWithText(fragmentClass: Any, checkedExpression: String, fragmentTag: String): StringBuilder {
    // The returned builder starts with fragmentTag only.
    val builder = StringBuilder()
    builder.append(fragmentTag)
    return builder
}

/**
 * Copies the status code and message from source into target, then returns a new empty list for
 * the caller to fill.
 */
fun copyResponseStatus(source: BaseEntity<*>, target: BaseEntity<*>): ArrayList<Any?> {
    target.resCode = source.resCode
    target.errMsg = source.errMsg
    return ArrayList()
}

fun copyArrayRange(
    length: Int,
    offset: Int,
    remove: Int,
    source: Any,
    sourceStart: Int,
    target: Any,
    targetStart: Int
) {
    // Copies length - offset - remove elements, so length 10, offset 2 and remove 3 copies 5; a
    // negative count or out-of-range index throws IndexOutOfBoundsException, and incompatible
    // array types throw ArrayStoreException.
    System.arraycopy(source, sourceStart, target, targetStart, length - offset - remove)
}

fun setNumericWheelAdapter(start: Int, end: Int, view: WheelView) {
    // Replaces the wheel's adapter with a numeric one built from start and end.
    view.setAdapter(NumericWheelAdapter(start, end))
}

fun postMsgEvent(eventCode: Int, rxBus: RxBus) {
    // Wraps the code in a new MsgEvent on each call and posts it to the bus.
    rxBus.post(MsgEvent(eventCode))
}

fun addSurfaceConfig(
    configType: SurfaceConfig.ConfigType,
    configSize: SurfaceConfig.ConfigSize,
    combination: SurfaceCombination
) {
    // Same addition as addSurfaceConfigToList without touching a list or creating a new
    // combination.
    combination.addSurfaceConfig(AutoValue_SurfaceConfig(configType, configSize))
}

fun showHintDialog(activity: FragmentActivity, checkedExpression: String, builder: HintDialog.Builder) {
    // Shows the dialog through the activity's support fragment manager.
    builder.show(activity.supportFragmentManager)
}

fun <T> observeOnMainThread(observable: Observable<T>, observer: Observer<in T>) {
    // observeOn moves only downstream delivery to the main thread; the thread that subscribes
    // upstream is not changed here.
    observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
}

fun <T, R> mapAndSubscribe(
    observable: Observable<T>,
    mapper: Function<T, BaseEntity<R>>,
    checkedExpression: String,
    baseModelImpl: BaseModelImpl<*>,
    observer: Observer<BaseEntity<R>>
) {
    // map runs the mapper on each item before baseModelImpl.subscribe connects it to the observer.
    baseModelImpl.subscribe(observer, observable.map(mapper))
}

fun showDialogByClassName(
    value: Any,
    checkedExpression: String,
    fragmentClass: Class<*>,
    simpleNameExpression: String,
    dialog: BaseCenterDialog,
    manager: FragmentManager
) {
    // The class's simple name becomes the fragment tag, so two dialogs of the same class share a
    // tag.
    dialog.show(manager, fragmentClass.simpleName)
}

fun logNativeWithHash(value: Any, builder: StringBuilder, level: Int, tag: String, source: Int) {
    // Appends the hash code to the builder, then sends the whole builder text to the native online
    // log with level, tag and source.
    builder.append(value.hashCode())
    Monitor.nativeOnlineLog(level, builder.toString(), tag, source)
}

fun logFloatConcat(prefix: String, value: Float, level: Int, tag: String) {
    TXCLog.log(level, tag, prefix + value)
}

fun logObjectConcat(prefix: String, value: Any?, level: Int, tag: String) {
    TXCLog.log(level, tag, prefix + value)
}

fun logUtilsError(prefix: String, suffix: String, logUtils: LogUtils, tag: String) {
    // Message is passed first and tag second to LogUtils.e.
    logUtils.e(prefix + suffix, tag)
}

fun addImaBeen(value: String, collection: MutableCollection<in ImaBeen>) {
    // The collection takes any supertype of ImaBeen, so a list of Any can receive the new item.
    collection.add(ImaBeen(value))
}

fun logBooleanTbs(prefix: String, value: Boolean, tag: String) {
    TbsLog.i(tag, prefix + value)
}

fun appendFormatted(format: String, args: Array<Any?>, builder: StringBuilder, suffix: String) {
    // String.format uses the default locale and spreads args as varargs before the suffix is
    // added.
    builder.append(String.format(format, *args))
    builder.append(suffix)
}

fun apiLogInt(builder: StringBuilder, value: Int, impl: TRTCCloudImpl) {
    // Appends the value, then logs the full builder text through the TRTC implementation.
    builder.append(value)
    impl.apiLog(builder.toString())
}

fun appendIntStringIntString(builder: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
    builder.append(first)
    builder.append(separator)
    builder.append(second)
    builder.append(suffix)
}

/**
 * The logged text is everything in the builder, including earlier appends by the caller.
 */
fun logAppendObject(builder: StringBuilder, value: Any?, level: Int, tag: String) {
    builder.append(value)
    TXCLog.log(level, tag, builder.toString())
}

fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

fun appendMapValue(value: HashMap<Any?, Any?>, type: Any?, builder: StringBuilder, separator: String, suffix: String) {
    // A key missing from the map appends "null" before separator and suffix.
    builder.append(value[type])
    builder.append(separator)
    builder.append(suffix)
}

fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

fun newBuilderWithChar(prefix: Char): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix)
    return builder
}

fun concatObjectNewBuilder(prefix: String, value: Any?, suffix: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix)
    builder.append(value)
    builder.append(suffix)
    return builder
}

fun logIntConcat(prefix: String, value: Int, level: Int, tag: String) {
    TXCLog.log(level, tag, prefix + value)
}

fun logAppendInts(builder: StringBuilder, value: Int, level: Int, tag: String) {
    builder.append(value)
    TXCLog.log(level, tag, builder.toString())
}

fun concatLong(prefix: String, value: Long): String {
    return prefix + value
}

fun logVerboseConcat(prefix: String, value: Any?, tag: String) {
    Log.v(tag, prefix + value)
}

fun newEmptyBuilderChecked(key: Any, checkedExpression: String): StringBuilder = StringBuilder()

fun concatTwoObjects(prefix: String, value: Any?): String {
    return prefix + value
}

fun concatThreeStrings(first: String, second: String, third: String): String {
    return first + second + third
}

fun newBuilderThreeStrings(first: String, second: String, third: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder
}

/**
 * Computes (value - start) * end + offset, with end acting as a scale factor; value 5, start 2,
 * end 3, offset 1 gives 10.
 */
fun linearInterpolate(value: Float, start: Float, end: Float, offset: Float): Float {
    return (value - start) * end + offset
}

fun newBuilderStringIntString(prefix: String, value: Int, suffix: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix)
    builder.append(value)
    builder.append(suffix)
    return builder
}

fun logDebugConcat(prefix: String, value: Int, tag: String) {
    Log.d(tag, prefix + value)
}

/**
 * The intent carries only an action, with no component, data or extras.
 */
fun createActionIntent(action: String): Intent {
    val intent = Intent()
    intent.action = action
    return intent
}

@JvmStatic fun startBuilderWithText(prefix: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix)
    return builder
}

fun colorLevelBuilder(prefix: String): StringBuilder {
    // The builder returned below starts with prefix alone.
    QLog.isColorLevel()
    val builder = StringBuilder()
    builder.append(prefix)
    return builder
}

fun concatBuilderInt(prefix: String, suffix: Int): String {
    val builder = StringBuilder(prefix)
    builder.append(suffix)
    return builder.toString()
}

@JvmStatic fun concatInt(prefix: String, value: Int): String {
    return prefix + value
}
}
