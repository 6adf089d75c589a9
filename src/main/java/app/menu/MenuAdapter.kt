/*
 * Binds a list of shop menu entries to recycled rows, each with a label and an optional image or
 * title logo. onBindViewHolder styles the row by whether the entry is a heading and resets the
 * text color. It then applies per-entry colors and a logo from the entry's extra data, and finally
 * calls bindMenuImage to decide which of image and label is shown. Clicking a non-heading row
 * reports an analytics screen and hands the entry to the click consumer. For entries with children
 * it also resubmits the current list, reordered by pairMenus, in flat layout. The list and the
 * flatLayout flag are shared state that only submitMenus replaces.
 */
package app.menu

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.databinding.MenuRowBinding
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.ui.HtmlUtils
import app.ui.ImageUrlBuilder
import app.ui.StringUtils
import app.ui.BrandUtils.isTextOnlyMenu
import app.ui.parseColorOrDefault
import androidx.core.util.Consumer
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.shop.plp.menu.model.Menu
import com.gpshopper.boohooman.R
import java.util.ArrayList
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/**
 * The context supplies resources, Glide requests and the settings read on each bind; onClick
 * receives the tapped entry and is never called for heading rows.
 */
class MenuAdapter(private val context: Context, private val onClick: Consumer<Menu?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty and is replaced as a whole by submitMenus; positions and item ids index into
     * it.
     */
    private var menus: List<Menu> = ArrayList()
    /**
     * Pixel size read once in init and sent as the width parameter on menu image URLs.
     */
    private val imageSize: Int
    /**
     * Set by submitMenus and read during binding for styling; becomes true when a row with
     * children is clicked.
     */
    private var flatLayout = false
    override fun getItemCount(): Int {
        return menus.size
    }

    /**
     * Uses the entry's hashCode widened to Long, so entries with equal hashes report the same id.
     */
    override fun getItemId(position: Int): Long {
        return menus[position].hashCode()
            .toLong()
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MenuViewHolder is ever created by onCreateViewHolder, so this cast holds.
        val viewHolder = holder as MenuViewHolder
        val menu = menus[position]
        val resources = context.resources
        // Headings and other entries get different backgrounds, text sizes and letter spacing; the
        // same heading check later decides whether a click listener is attached.
        if ("heading" == menu.type) {
            if ("pap" == "brandmain") {
                if (!flatLayout) {
                    viewHolder.label.setTypeface(
                        ResourcesCompat.getFont(
                            context,
                            R.font.category_tab_section_font
                        ), Typeface.BOLD
                    )
                }
                viewHolder.background.background =
                    ColorDrawable(ContextCompat.getColor(context, R.color.headerMenuBackground))
                viewHolder.label.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.shop_menu_text_size)
                )
            } else if ("brandalt" == "brandmain") {
                viewHolder.background.background =
                    ColorDrawable(ContextCompat.getColor(context, R.color.headerMenuBackground))
                if (!flatLayout) {
                    viewHolder.label.setTypeface(
                        ResourcesCompat.getFont(
                            context,
                            R.font.ng_shop_menu_font_selector
                        ), Typeface.NORMAL
                    )
                }
                viewHolder.label.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.shop_menu_category_text_size)
                )
            } else {
                // View.foreground exists only from API 23, so clearing it on heading rows is
                // guarded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.background.foreground = null
                }
                viewHolder.background.background =
                    ColorDrawable(ContextCompat.getColor(context, R.color.headerMenuBackground))
                // Headings use the category text size in a text-only menu and the standard menu
                // size otherwise.
                viewHolder.label.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(if (isTextOnlyMenu()) R.dimen.shop_menu_category_text_size else R.dimen.shop_menu_text_size)
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "brandmain" != "brandalt") {
                // setLetterSpacing takes ems, so the spacing dimension is divided by the text
                // size; for example 1.5px spacing over 15px text gives 0.1em.
                val letterSpacing =
                    resources.getDimension(R.dimen.shop_menu_category_letter_spacing) / resources.getDimension(R.dimen.shop_menu_category_text_size)
                viewHolder.label.setLetterSpacing(letterSpacing)
            }
        } else {
            if ("pap" == "brandmain") {
                if (!flatLayout) {
                    viewHolder.label.setTypeface(
                        ResourcesCompat.getFont(
                            context,
                            R.font.category_tab_section_font
                        ), Typeface.BOLD
                    )
                }
                viewHolder.background.background =
                    ColorDrawable(ContextCompat.getColor(context, R.color.shopMenuCategoryBg))
                viewHolder.label.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.shop_menu_text_size)
                )
            } else if ("brandalt" == "brandmain") {
                if (flatLayout) {
                    viewHolder.background.background =
                        ColorDrawable(ContextCompat.getColor(context, R.color.white))
                } else {
                    viewHolder.background.background =
                        ColorDrawable(ContextCompat.getColor(context, R.color.shopMenuCategoryBg))
                    viewHolder.label.setTypeface(
                        ResourcesCompat.getFont(
                            context,
                            R.font.ng_shop_menu_font_selector
                        ), Typeface.NORMAL
                    )
                }
                viewHolder.label.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.shop_menu_category_text_size)
                )
            } else {
                viewHolder.background.background =
                    ColorDrawable(ContextCompat.getColor(context, R.color.shopMenuCategoryBg))
                // Non-heading rows use the category text size only for a text-only menu outside
                // flat layout; once flatLayout is true they use the standard size.
                viewHolder.label.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    if (isTextOnlyMenu() && !flatLayout) resources.getDimension(R.dimen.shop_menu_category_text_size) else resources.getDimension(
                        R.dimen.shop_menu_text_size
                    )
                )
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "brandmain" != "brandalt") {
                // Same em conversion as for headings, using the non-category spacing and text
                // size.
                val letterSpacing =
                    resources.getDimension(R.dimen.shop_menu_letter_spacing) / resources.getDimension(R.dimen.shop_menu_text_size)
                viewHolder.label.setLetterSpacing(letterSpacing)
            }
        }
        // Recycled holders may carry a color set from another entry's extras, so the colors
        // captured from the inflated layout are restored before any override.
        viewHolder.label.setTextColor(viewHolder.defaultTextColors)
        val extras = menu.extra
        // Missing extra data leaves the default colors; each key below is optional, and a color
        // that parseColorOrDefault turns into null is ignored.
        if (extras != null) {
            val backgroundTintEl = extras["background-color"]
            if (backgroundTintEl != null) {
                val backgroundTint: Int? = backgroundTintEl.asString.parseColorOrDefault()
                if (backgroundTint != null) {
                    viewHolder.itemView.setBackgroundColor(backgroundTint)
                }
            }
            // Loads the logo here, but bindMenuImage below decides whether the image view is
            // visible and may start a different load into the same view when an image link is
            // present.
            val signLogo = menu.extra["title-logo"]
            if (signLogo != null) {
                Glide.with(context)
                    .load(signLogo.asString)
                    .into(viewHolder.image)
            }
            // A new SettingsRepo is read on every bind; only MODE_NIGHT_YES selects the night text
            // color, and any other value uses the day key.
            if (SettingsRepo(context).getPrefInt() == AppCompatDelegate.MODE_NIGHT_YES) {
                val nightTextColor = menu.extra["text-color-night"]
                if (nightTextColor != null) {
                    val textTint: Int? = nightTextColor.asString.parseColorOrDefault()
                    if (textTint != null) {
                        viewHolder.label.setTextColor(textTint)
                    }
                }
            } else {
                val textColor = menu.extra["text-color"]
                if (textColor != null) {
                    val textTint: Int? = textColor.asString.parseColorOrDefault()
                    if (textTint != null) {
                        viewHolder.label.setTextColor(textTint)
                    }
                }
            }
        }
        // Runs after the extras so its visibility choices take effect over the logo load above.
        bindMenuImage(menu, viewHolder)
        viewHolder.label.text =
            if ("brandmain" == "brandalt") StringUtils.toTitleCase(
                menu.name,
                false
            ) else menu.name
        // Clears any listener left from a previous binding so recycled heading rows stay
        // unclickable.
        viewHolder.itemView.setOnClickListener(null)
        if ("heading" != menu.type) {
             viewHolder.itemView.setOnClickListener { v ->
                Analytics.sendScreen(ScreenValue.MENU_CATEGORY.screenName + menu.name)
                onClick.accept(menu)
                if (menu.hasChildren()) {
                    // Reads the adapter's list at click time, not bind time, and pairs a copy of
                    // it; the resubmit switches to flat layout and rebinds every row.
                    val menuList: ArrayList<Menu> = ArrayList(menus)
                    val leveledList = pairMenus(menuList)
                    submitMenus(leveledList, true)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row itself; viewType is ignored
        // since every row uses the same layout.
        val binding = MenuRowBinding.inflate(inflater, parent, false)
        return MenuViewHolder(binding)
    }

    @SuppressLint("CheckResult")
    fun bindMenuImage(menu: Menu, holder: MenuViewHolder) {
        // Recycled holders start from image hidden and label shown; each branch below then
        // overrides that.
        holder.image.visibility = View.GONE
        holder.label.visibility = View.VISIBLE
        // An image is shown only for a non-empty image_link in a menu that is not text-only;
        // otherwise a title-logo key in the extras can still show the image in place of the label.
        if (!TextUtils.isEmpty(menu.image_link) && "brandmain" != "brandalt" && !isTextOnlyMenu()) {
            holder.image.visibility = View.VISIBLE
            // Adds the pixel size from init to the URL as a width parameter.
            val imageUrl: String? = ImageUrlBuilder.addWidthParam(menu.image_link, imageSize)
            val builder = Glide
                .with(context)
                .load(imageUrl)
            val lp = holder.image.layoutParams as RelativeLayout.LayoutParams
            // 8dp in pixels; at a density of 2.0 this is 16px, giving a 32px left margin and 16px
            // on the other sides.
            val margin = HtmlUtils.dpToPx(8.0f, context).toInt()
            if ("pap" == "brandmain") {
                val imageSize =
                    context.resources.getDimension(R.dimen.menu_slated_image_size)
                        .toInt()
                val placeholder = R.drawable.menu_placeholder
                holder.image.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null)
                builder.placeholder(placeholder).transform(CenterCrop())
                    .override(imageSize, imageSize)
            } else {
                // Circle-cropped image with a placeholder shown while loading.
                builder.placeholder(R.drawable.menu_placeholder).apply(RequestOptions.circleCropTransform())
            }
            lp.setMargins(margin * 2, margin, margin, margin)
            // Restores the height and padding captured when the holder was created, undoing the
            // height and left padding that the title-logo branch sets on a recycled row.
            lp.height = holder.defaultImageHeight
            holder.image.setPadding(
                holder.defaultImagePadding.left,
                holder.defaultImagePadding.top,
                holder.defaultImagePadding.right,
                holder.defaultImagePadding.bottom
            )
            // Reassigning the layout params makes the margin and height changes apply.
            holder.image.layoutParams = lp
            // Cross-fades from the placeholder and lets Glide choose what to cache on disk.
            builder.transition(
                DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build()
                )
            )
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(holder.image)
        } else if (menu.extra != null) {
            // The logo replaces the label: the image is shown at a fixed height with left padding,
            // and the label is hidden.
            if (menu.extra.has("title-logo")) {
                holder.image.visibility = View.VISIBLE
                holder.label.visibility = View.GONE
                val layoutParams = holder.image.layoutParams
                layoutParams.height = HtmlUtils.toPixelsFromXdpi(context, 25)
                holder.image.setPadding(HtmlUtils.toPixelsFromXdpi(context, 16), 0, 0, 0)
            } else {
                // Extras without a logo keep the label-only state set at the top.
                holder.image.visibility = View.GONE
                holder.label.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Replaces the whole list with no diffing, so notifyDataSetChanged rebinds every visible row
     * and the new flatLayout value applies to all of them.
     */
    fun submitMenus(menus: List<Menu>, flatLayout: Boolean) {
        this.menus = menus
        this.flatLayout = flatLayout
        notifyDataSetChanged()
    }

    // Interleaves the first and second half of the list; an odd last item is appended at the end.
    fun pairMenus(menus: List<Menu>): List<Menu> {
        // For [A,B,C,D,E], size 5 is odd so E is held, left is [A,B] and right is [C,D,E]. zip
        // stops at the shorter list, giving A,C,B,D, and then E is appended: [A,C,B,D,E]. An even
        // [A,B,C,D] gives [A,C,B,D], and an empty list gives an empty one.
        var oddMenu: Menu? = null
        if (menus.size % 2 != 0) {
            oddMenu = menus[menus.size - 1]
        }
        // subList returns views over the input, so the input must not change while pairing.
        val leftMenuList = menus.subList(0, menus.size / 2)
        val rightMenuList = menus.subList(menus.size / 2, menus.size)
        val zippedMenuList = ArrayList<Menu>()
        for (pair in leftMenuList.zip(rightMenuList)) {
            zippedMenuList.add(pair.first)
            zippedMenuList.add(pair.second)
        }
        if (oddMenu != null) {
            zippedMenuList.add(oddMenu)
        }
        return zippedMenuList
    }

    /**
     * Captures the inflated layout's text colors, image height and padding once, so later binds
     * can restore them after per-entry overrides.
     */
    inner class MenuViewHolder(binding: MenuRowBinding) : RecyclerView.ViewHolder(binding.root) {
        var image: ImageView
        var label: TextView
        var background: RelativeLayout
        val defaultTextColors: ColorStateList
        val defaultImageHeight: Int
        val defaultImagePadding: Rect

        init {
            label = binding.rowMenuLabel
            image = binding.rowMenuImage
            background = binding.rowMenuBg
            defaultTextColors = label.textColors
            defaultImageHeight = image.layoutParams.height
            defaultImagePadding =
                Rect(image.paddingLeft, image.paddingTop, image.paddingRight, image.paddingBottom)
        }
    }

    /**
     * Runs after the property initializers; imageSize stays fixed for the adapter's lifetime.
     */
    init {
        imageSize = context.resources.getDimensionPixelSize(R.dimen.menu_image_size)
    }
}
