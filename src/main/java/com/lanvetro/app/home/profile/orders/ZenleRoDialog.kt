/*
 * A help sheet built on SheetDialog that lists four support topics and up to three social contact
 * buttons. The four topic rows come from the dialog_order_help layout. Each one passes its
 * ZenleRoOptions value to the caller's callback and then dismisses the dialog. The social buttons
 * are created in code, one for each non-empty configured URL, and open that URL directly. They are
 * laid out two per row inside the layout's container. All wiring runs once, from init, when the
 * dialog is constructed.
 */
package com.lanvetro.app.home.profile.orders

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.google.android.material.button.MaterialButton
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.gpshopper.boohooman.R
import app.recycler.SheetDialog
import app.ui.HtmlUtils

/**
 * onOptionSelected receives the topic picked from one of the layout's four text rows.
 */
class ZenleRoDialog(
    activity: Activity,
    private val onOptionSelected: (ZenleRoOptions) -> Unit
) : SheetDialog(activity, R.layout.dialog_order_help, R.style.AppTheme) {

    enum class ZenleRoOptions {
        QUESTIONS,
        ORDERS_DELIVERY,
        RETURNS_REFUNDS,
        PAYMENTS_PROMO,
        EMAIL,
        WHATSAPP,
        FACEBOOK,
        TWITTER
    }


    /**
     * A centred horizontal row sized for two buttons; the layout pass below puts at most two in
     * each.
     */
    private fun createButtonRow(): LinearLayout {
        return LinearLayout(contentView.context).apply {
            orientation = LinearLayout.HORIZONTAL
            weightSum = 2f
            gravity = Gravity.CENTER
        }
    }

    /**
     * Each !! lookup throws if the layout lacks that id, so dialog_order_help must define
     * btnQuestions, btnZenleRo, btnReturnRefunds, btnPayments and container.
     */
    private fun setOnClickListeners() {

        // The option is reported before dismiss, so the callback runs while the dialog is still
        // showing.
        contentView.findViewById<AppCompatTextView>(R.id.btnQuestions)!!.setOnClickListener {
            onOptionSelected(ZenleRoOptions.QUESTIONS)
            dialog.dismiss()
        }

        contentView.findViewById<AppCompatTextView>(R.id.btnZenleRo)!!.setOnClickListener {
            onOptionSelected(ZenleRoOptions.ORDERS_DELIVERY)
            dialog.dismiss()
        }

        contentView.findViewById<AppCompatTextView>(R.id.btnReturnRefunds)!!.setOnClickListener {
            onOptionSelected(ZenleRoOptions.RETURNS_REFUNDS)
            dialog.dismiss()
        }

        contentView.findViewById<AppCompatTextView>(R.id.btnPayments)!!.setOnClickListener {
            onOptionSelected(ZenleRoOptions.PAYMENTS_PROMO)
            dialog.dismiss()
        }

        val context = contentView.context
        Store.UK.storeCode
        // The Facebook and Twitter URLs depend on the store currently chosen in SettingsRepo. The
        // WhatsApp URL is a single value for every store.
        val facebookUrl = LanvetroApp.appConfig.getFacebookUrlForStore(SettingsRepo(context).currentStore)
        val twitterUrl = LanvetroApp.appConfig.getTwitterUrlForStore(SettingsRepo(context).currentStore)
        val whatsappUrl = LanvetroApp.appConfig.whatsappUrl


        // Filled in the order WhatsApp, Twitter, Facebook, which is also the order the buttons
        // appear on screen.
        val items = mutableListOf<MaterialButton>()

        fun createOptionButton(
            iconRes: Int,
            title: String,
            color: Int,
            onClick: () -> Unit
        ): com.google.android.material.button.MaterialButton {
            // Wraps the context in the materialButtonTheme overlay, so the button takes its style
            // from that overlay and not from the dialog theme.
            val buttonContext = MaterialThemeOverlay.wrap(
                contentView.context, null, R.attr.materialButtonStyle, R.style.materialButtonTheme
            )
            return com.google.android.material.button.MaterialButton(buttonContext).apply {
                val density = resources.displayMetrics.density
                // The literal comparison is false, so the else values apply: 160 by 50 dp with 14
                // sp text. At density 2.0 that is 320 by 100 px, with 8 px side margins.
                val buttonWidth = ((if (("shopfront" == "pap")) 150 else 160) * density).toInt()
                val buttonHeight = ((if (("shopfront" == "pap")) 40 else 50) * density).toInt()
                val buttonMargin = (4 * density).toInt()
                val buttonPadding = (2 * density).toInt()
                val textSize: Float = if (("shopfront" == "pap")) 10f else 14f

                text = title
                // Set in dip units, so the text does not follow the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)

                val drawable = ContextCompat.getDrawable(contentView.context, iconRes)
                setBackgroundColor(color)
                icon = drawable
                drawable?.setBounds(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                cornerRadius = 0

                // Clearing the animator removes the raised shadow and press elevation; the
                // property only exists from API 21.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    stateListAnimator = null
                }


                // Weight 0 keeps the fixed width instead of sharing the row's weightSum.
                layoutParams = LinearLayout.LayoutParams(buttonWidth, buttonHeight, 0f).apply {
                    setMargins(buttonMargin, 0, buttonMargin, 0)
                }
                // Unlike the topic rows, these buttons neither call onOptionSelected nor dismiss
                // the dialog.
                setOnClickListener { onClick() }
            }
        }

        // An empty URL leaves that network out, so anywhere from zero to three buttons may result.
        if (whatsappUrl.isNotEmpty()) {
            items.add(
                createOptionButton(
                    R.drawable.ic_whatsapp,
                    contentView.resources.getString(R.string.social_login_title_whatsapp),
                    contentView.resources.getColor(R.color.whatsAppColor)
                ) {
                    HtmlUtils.openUrl(whatsappUrl, context)
                }
            )
        }

        if (twitterUrl.isNotEmpty()) {
            items.add(
                createOptionButton(
                    R.drawable.ic_twitter_solid,
                    contentView.resources.getString(R.string.tweet),
                    contentView.resources.getColor(R.color.twitter))
                {
                    HtmlUtils.openUrl(twitterUrl, context)
                }
            )
        }

        if (facebookUrl.isNotEmpty()) {
            items.add(
                createOptionButton(
                    R.drawable.ic_fb,
                    contentView.resources.getString(R.string.Social_login_title_Facebook),
                    contentView.resources.getColor(R.color.facebook),
                ) {
                    HtmlUtils.openUrl(facebookUrl, context)
                }
            )
        }


        val container = contentView.findViewById<LinearLayout>(R.id.container)!!
        var currentRow = createButtonRow()

        // A row is closed after each odd index. With three buttons: index 0 goes into row A, index
        // 1 fills A and A is added, index 2 goes into row B, and as the last index B is added.
        // With no buttons, no rows are added.
        items.forEachIndexed { index, item ->
            currentRow.addView(item)
            if (index % 2 != 0) {
                container.addView(currentRow)
                currentRow = createButtonRow()
            }
            // Add the last row if this is the final item
            if (index == items.size - 1) {
                container.addView(currentRow)
            }
        }
    }
    /**
     * Runs after SheetDialog has inflated contentView, which every findViewById here needs.
     */
    init {
        setOnClickListeners()
    }
}
