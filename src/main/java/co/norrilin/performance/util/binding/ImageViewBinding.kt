/*
 * Data-binding adapters for ImageView. Two of them build Picasso requests from a URL, a URI or a
 * drawable resource, and they pick the source, the transformation and the fallback image from
 * whichever attributes are set. The others animate rotation, apply color filters, load through
 * Glide or set a resource. Each adapter is a static function that data binding calls with the view
 * and the bound values, and no state is shared between calls.
 */
package co.norrilin.performance.util.binding

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.norrilin.performance.R
import co.norrilin.performance.util.ImageTransform
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Transformation
import jp.wasabeef.picasso.transformations.BlurTransformation
import jp.wasabeef.picasso.transformations.CropCircleTransformation

/**
 * Use to perform databinding on ImageView
 */
object ImageViewBinding {

    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = ["imageUserUrl", "imageUserName", "imageUserDefault"])
    /**
     * Loads a user picture cropped to a circle. The fallback shown while loading and on failure is
     * the ic_user vector, replaced by imageUserDefault when given, and replaced again by a round
     * initials badge when a user name is given.
     */
    fun bindImageUser(
        view: ImageView,
        imageUserUrl: String? = "url",
        userName: String? = "",
        @DrawableRes imageUserDefault: Int?
    ){
        var errorDrawable: Drawable? = VectorDrawableCompat.create(view.resources, R.drawable.ic_user, view.context.theme)

        if(imageUserDefault != null){
            // If ContextCompat throws Resources.NotFoundException, as it can for vector resources
            // on older platforms, the catch retries through VectorDrawableCompat.
            try {
                errorDrawable = ContextCompat.getDrawable(view.context, imageUserDefault)
            } catch (e : Resources.NotFoundException){
                errorDrawable = VectorDrawableCompat.create(view.resources, imageUserDefault, view.context.theme)
            }
        }

        // A user name replaces the default drawable with a round drawable of the initials
        if(userName?.isNotEmpty() == true){
            // Initials are the first character of the name, or the first letters of the first two
            // whitespace-separated words when there are two or more: "ana maria lopez" gives "AM"
            // and "bob" gives "B".
            var initialName: String = userName?.substring(0, 1)!!
            val names: Array<String> = userName.trim().split(Regex("\\s+")).dropWhile { it.isEmpty() }.toTypedArray()
            if(names.size > 1){
                initialName = "${names[0].substring(0, 1)}" + "${names[1].substring(0, 1)}"
            }

            // The color is keyed on the whole name, so the same name always gets the same badge
            // color.
            val initialDrawable: TextDrawable = TextDrawable
                .builder()
                .buildRound(
                    initialName.toUpperCase(),
                    ColorGenerator.MATERIAL.getColor(userName)
                )

            errorDrawable = initialDrawable
        }

        // A null or blank URL becomes the literal "url", so Picasso never gets a blank path, and a
        // failed load ends on the error drawable.
        var finalUrl = "url"
        if(!imageUserUrl.isNullOrBlank()){
            finalUrl = imageUserUrl
        }

        // The two requests differ only in placeholder and error. Picasso resizes and center-crops
        // before running ImageTransform and then CropCircleTransformation, in the order they were
        // added.
        if(errorDrawable == null){
            Picasso.get()
                .load(finalUrl)
                .transform(ImageTransform())
                .transform(CropCircleTransformation())
                .resize(ImageTransform.size, ImageTransform.size)
                .centerCrop()
                .into(view)
        }

        if(errorDrawable != null){
            Picasso.get()
                .load(finalUrl)
                .placeholder(errorDrawable!!)
                .error(errorDrawable!!)
                .transform(ImageTransform())
                .transform(CropCircleTransformation())
                .resize(ImageTransform.size, ImageTransform.size)
                .centerCrop()
                .into(view)
        }
    }

    /**
     * Method to bind an image using picasso.
     * @param imageResource: drawable resource to display instead of loading an image
     * @param imageUrl: url to retrieve image from
     * @param imageUrlCropCircle: url of an image to display cropped as a circle
     * @param imageUrlBlurred: url of an image to display blurred
     * @param imageError: to display image on error retrieval
     * @param imageUri: uri to retrieve image from, used before any url
     */
    @JvmStatic
    @BindingAdapter(
        requireAll = false,
        value = [
            "imageResource",
            "imageUrl",
            "imageUrlCropCircle",
            "imageUrlBlurred",
            "imageError",
            "imageUri"]
    )
    fun bindImageUrl(
        view: ImageView,
        @DrawableRes imageResource: Int?,
        imageUrl: String?,
        imageUrlCropCircle: String?,
        imageUrlBlurred: String?,
        @DrawableRes imageError: Int?,
        imageUri: Uri?
    ){
        // 0 and -1 both count as no resource, so a remote load happens instead.
        if(imageResource != null && imageResource != 0 && imageResource != -1){
            view.setImageResource(imageResource)
        } else {
            // The source is the first non-blank of imageUrl, imageUrlCropCircle and
            // imageUrlBlurred, else the literal "url".
            var image: String? = imageUrl
            if(imageUrl.isNullOrBlank()){
                image = if(!imageUrlCropCircle.isNullOrBlank()) imageUrlCropCircle
                else if(!imageUrlBlurred.isNullOrBlank()) imageUrlBlurred
                else "url"
            }

            // The transformation follows the same priority, so it matches whichever URL was used:
            // a blank imageUrl, an imageUrlCropCircle of "a" and an imageUrlBlurred of "b" load
            // "a" cropped to a circle.
            val transform: Transformation
            if(!imageUrl.isNullOrBlank()) {
                transform = ImageTransform()
            } else if(!imageUrlCropCircle.isNullOrBlank()) {
                transform = CropCircleTransformation()
            } else if(!imageUrlBlurred.isNullOrBlank()) {
                transform = BlurTransformation(view.context, 100)
            } else {
                transform = ImageTransform()
            }

            // A non-null imageUri wins over every URL as the source, but the transformation is
            // still picked from the URLs, so a lone imageUri gets ImageTransform.
            var picassoGlide: RequestCreator = if(imageUri != null) {
                Picasso.get().load(imageUri!!)
            } else {
                Picasso.get().load(image!!)
            }

            // Unlike bindImageUser this scales with centerInside, and without imageError the error
            // image is the transparent color resource.
            picassoGlide
                .transform(transform)
                .resize(ImageTransform.size, ImageTransform.size)
                .centerInside()
                .error(imageError ?: android.R.color.transparent)
                .into(view)


        }
    }

    /**
     * Method to rotate image to display an arrow down or up 90 degrees.
     */
    @JvmStatic
    @BindingAdapter("imageRotate90")
    fun rotateArrow90(view: ImageView, direction: Boolean){
        // Given one value, ObjectAnimator rotates from the view's current angle to the target
        // once, over 300 ms.
        val arrow: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", if (direction) 90F else 0F)
        arrow.repeatCount = 0
        arrow.duration = 300
        arrow.start()
    }

    /**
     * Method to rotate image to display an arrow down or up 270 degrees.
     */
    @JvmStatic
    @BindingAdapter("imageRotate270")
    fun rotateArrow270(view: ImageView, direction: Boolean){
        // The false state targets 360 rather than 0, so leaving 270 turns a further 90 degrees
        // forward instead of 270 back.
        val arrow: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", if (direction) 270F else 360F)
        arrow.repeatCount = 0
        arrow.duration = 300
        arrow.start()
    }

    /**
     * Method to rotate image to display an arrow down or up 180 degrees.
     */
    @JvmStatic
    @BindingAdapter("imageRotate180")
    fun rotateArrow180(view: ImageView, direction: Boolean){

        val arrow: ObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", if (direction) 180F else 0F)
        arrow.repeatCount = 0
        arrow.duration = 300
        arrow.start()
    }

    @JvmStatic
    @BindingAdapter("imageTint")
    fun bindImageTint(view: ImageView, @ColorRes colorTint: Int){
        // -1 means no tint, and the transparent color resource is resolved instead.
        if(colorTint != -1) view.setColorFilter(ContextCompat.getColor(view.context, colorTint))
        else view.setColorFilter(ContextCompat.getColor(view.context, android.R.color.transparent))
    }

    @JvmStatic
    @BindingAdapter("imageTintHex")
    fun bindImageTintHex(view: ImageView, @ColorInt colorTint: Int){
        // colorTint is already a resolved color, so there is no resource lookup here.
        if(colorTint != -1) view.setColorFilter(colorTint)
        else view.setColorFilter(android.R.color.transparent)
    }

    @JvmStatic
    @BindingAdapter("imageUrlGlide")
    fun bindImageUrlGlide(view: ImageView, imageUrl: String?) {
        // Glide ties the request to the host lifecycle, and no placeholder, error image or
        // transformation is set.
        Glide.with(view).load(imageUrl).into(view)
    }

    @JvmStatic
    @BindingAdapter("android:tint")
    fun tint(view: ImageView, color: Int){
        view.setColorFilter(color)
    }

    @JvmStatic
    @BindingAdapter("android:src")
    fun src(view: ImageView, @DrawableRes resource: Int){
        view.setImageResource(resource)
    }

}
