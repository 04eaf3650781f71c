/*
 * Three argument-free callbacks an implementer supplies; the interface holds no state.
 */
package co.norrilin.performance.util.gallerypicker

interface GalleryPickerNavigator {

    fun onClickMultipleImage()

    fun onClickZoom()

    fun onClickRotate()
}
