/*
 * A dialog fragment that walks the user through a tap-driven reveal of a coupon code. newInstance
 * stores the reveal content as Gson JSON in the arguments, and onViewCreated reads it back in
 * loadReveal before setupController wires the listeners and starts the shake animation. A stage
 * counter, shared by the tap handler and the eruption listener, picks which hint is shown. The
 * code and copy button appear only when the eruption ends while stage is still 2. Closing, the
 * third tap and copying all pop the parent back stack, each only while state is not saved.
 */
package com.lanvetro.app.home.homefragment

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.databinding.ChristmasRevealBinding
import com.lanvetro.app.zalmelin.models.ContentAssetChristmasCodeReveal
import com.google.gson.Gson
import com.gpshopper.boohooman.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat

class ChristmasCodeRevealFragment : DialogFragment() {
    /**
     * Stays null if the arguments lack the key; every read goes through ?. so a missing reveal
     * does not throw.
     */
    private var reveal: ContentAssetChristmasCodeReveal? = null
    private lateinit var binding: ChristmasRevealBinding
    /**
     * Stage 0 is the first shake with the hand, 1 the second shake, 2 the eruption and the shown
     * code, and reaching 3 closes and resets to 0.
     */
    private var stage = 0

    companion object {
        fun newInstance(reveal: ContentAssetChristmasCodeReveal): ChristmasCodeRevealFragment {
            val args = Bundle()
            // The key must match the one read in loadReveal, since the model travels as a JSON
            // string.
            args.putString("CHRISTMAS_CODE_REVEAL", Gson().toJson(reveal, ContentAssetChristmasCodeReveal::class.java))
            val fragment = ChristmasCodeRevealFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Assigned here because setupController and every listener use binding, and onViewCreated
        // only runs after this returns.
        binding = ChristmasRevealBinding.bind(inflater.inflate(R.layout.fragment_christmas_code_reveal, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadReveal()
        setupController()
    }

    private fun copyToClipboard(voucherCode: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is empty; only the coupon text is placed on the clipboard.
        val clip = ClipData.newPlainText("", voucherCode)
        clipboard.setPrimaryClip(clip)
    }

    private fun loadReveal() {
        reveal = arguments?.getString("CHRISTMAS_CODE_REVEAL")?.let {
            Gson().fromJson(it, ContentAssetChristmasCodeReveal::class.java)
        }
        // Reset so that a recreated view starts again from the first hint.
        stage = 0
    }

    private fun setupController() {
        // Setting a listener makes contentLayout clickable, but onDefaultClick does nothing with
        // the tap.
        binding.contentLayout.setOnClickListener{ onDefaultClick(it) }
        // Raises the close icon in its parent's z-order so it draws above the sibling layers.
        binding.closeIcon.bringToFront()
        binding.closeIcon.setOnClickListener { onCloseClicked(it) }
        binding.contentLayout.visibility = View.VISIBLE
        binding.handImage.visibility = View.VISIBLE
        binding.hintText.text = reveal?.interactionHint1
        binding.shakeAnimation.visibility = View.VISIBLE
        binding.shakeAnimation.playAnimation()
        stage = 0
        // Registered after stage is set to 0, so the first tap moves to stage 1.
        binding.animationsLayout.setOnClickListener { onStepClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // popBackStack throws once state is saved, so the close is skipped in that case.
        if (!parentFragmentManager.isStateSaved()) {
            parentFragmentManager.popBackStack()
        }
    }

    // Each tap advances the reveal: shake, erupt and show the code, then close.
    private fun onStepClicked(view: View) {
        // Incremented before the when, so the first tap runs branch 1 and the third runs branch 3.
        stage++
        when (stage) {
            1 -> {
                binding.hintText.text = reveal?.interactionHint2
                binding.shakeAnimation.playAnimation()
                binding.handImage.visibility = View.INVISIBLE
            }
            2 -> {
                binding.hintText.text = reveal?.interactionHint3
                binding.shakeAnimation.visibility = View.GONE
                binding.eruptionAnimation.visibility = View.VISIBLE
                binding.eruptionAnimation.playAnimation()
                // Taps are ignored during the eruption so stage cannot run past 2; onAnimationEnd
                // makes the layout clickable again.
                binding.animationsLayout.isClickable = false
                binding.eruptionAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        // An end callback that arrives after stage has moved on does nothing.
                        if (stage == 2) {
                            binding.hintText.text = reveal?.interactionHint4
                            binding.finalLiveText.text = reveal?.couponCode
                            binding.copyCodeButton.visibility = View.VISIBLE
                            binding.bubbleLayout.visibility = View.VISIBLE
                            binding.animationsLayout.isClickable = true
                            // Attached only here, so the copy button reacts only after the code is
                            // on screen.
                            binding.copyCodeButton.setOnClickListener { onCopyClicked(it) }
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
            }
            3 -> {
                // Reset before the pop, so if the pop is skipped the next tap starts again at
                // stage 1.
                stage = 0
                if (!parentFragmentManager.isStateSaved()) {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    private fun onDefaultClick(view: View) {
    }


    private fun onCopyClicked(view: View) {
        // Nothing happens if either the reveal or its coupon code is null.
        reveal?.couponCode?.let { couponCode ->
            copyToClipboard(couponCode)
            binding.copyCodeButton.text = "✓"
            binding.copyCodeButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

            if (!parentFragmentManager.isStateSaved()) {
                // launchWhenStarted suspends the block while the fragment is below STARTED. The
                // state check repeats after the delay because state may have been saved during it.
                lifecycleScope.launchWhenStarted {
                    delay(2000)
                    if (!parentFragmentManager.isStateSaved()) {
                        parentFragmentManager.popBackStack()
                    }

                }
            }
        }
    }
}
