/*
 * Binds a landing intro made of up to four optional parts, a title, an image, a description and a
 * label. Each view whose value is null is hidden, and the whole item is hidden when all four are
 * null. The saved theme setting picks which image is used, and the title only shows when there is
 * no image.
 */
package app.zalmelin.banner

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.content2.ContentActions
import app.databinding.ItemAssetLandingIntroBinding
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetLandingIntro
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.GlideImageView

class LandingIntroViewHolder(private val binding: ItemAssetLandingIntroBinding) :
    ContentAssetViewHolder(binding.root) {
    override fun bind(actions: ContentActions?, data: ContentAsset) {
        val repo = SettingsRepo(binding.root.context)

        val intro = data as ContentAssetLandingIntro
        binding.landingIntro = intro

        val theme = repo.getPrefInt()
        // Only a saved night-mode value selects darkModeImage; any other value uses image.
        val image = if(theme == AppCompatDelegate.MODE_NIGHT_YES) intro.darkModeImage else intro.image
        if(intro.title == null && image == null && intro.description == null && intro.label == null) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
        }

        // The title and the image share one slot: when an image is present the title stays hidden
        // even if it is set.
        if(intro.title != null && image == null) {
            binding.ctaText.text = intro.title
            binding.ctaText.visibility = View.VISIBLE
            binding.ctaText.gravity = intro.getTitleGravity()
        } else {
            binding.ctaText.visibility = View.GONE
        }

        if(image != null) {
            GlideImageView.loadImage(binding.image, image)
            binding.image.visibility = View.VISIBLE
        } else {
            binding.image.visibility = View.GONE
        }

        // The description fills titleText and the label fills subtitleText, and each takes its own
        // gravity from the asset.
        if(intro.description != null) {
            binding.titleText.text = intro.description
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.gravity = intro.getDescriptionGravity()
        } else {
            binding.titleText.visibility = View.GONE
        }

        if(intro.label != null) {
            binding.subtitleText.text = intro.label
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.gravity = intro.getLabelGravity()
        } else {
            binding.subtitleText.visibility = View.GONE
        }
    }

    override fun recycle() {
        // nop
    }
}
