/*
 * A LinearLayout row that shows the current store's icon and name; tapping it opens a store popup
 * and asks the shared view model to switch. Store values flow from viewModel.currentStore through
 * storeObserver into updateStore, with the observer added in init and on attach and removed on
 * detach. The context must be a FragmentActivity, or the casts throw ClassCastException.
 */
package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.StoreLocalePopupBinding
import app.di.AppModule
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.app.utils.PopupHelper

class ChangeStoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    val viewModel: StartupViewModel
    val binding: StoreLocalePopupBinding
    /**
     * Kept as one stored instance so that removeObserver can remove the same observer that init
     * and onAttachedToWindow add.
     */
    private val storeObserver = Observer<Store> { store -> updateStore(store) }

    init {
        val inflater = LayoutInflater.from(context)
        val factory = AppModule.provideViewModelFactory(context)

        // Scoped to the activity, so this view shares its StartupViewModel instance with
        // everything else using the same activity.
        viewModel = ViewModelProvider(context as FragmentActivity, factory).get(StartupViewModel::class.java)

        binding = StoreLocalePopupBinding.inflate(inflater, this, true)

        // The observer is bound to the activity's lifecycle and removed when this view detaches.
        viewModel.currentStore.observe(context as LifecycleOwner, storeObserver)
        viewModel.resetCurrentStore()

        binding.changeStoreButtonLayout.setOnClickListener {
            // The callback's position indexes viewModel.stores, the same list handed to the popup.
            // The current name is null until currentStore has a value.
            PopupHelper.showPopupWindow(
                context,
                viewModel.stores,
                this,
                viewModel.currentStore.value?.name
            ) { position ->
                viewModel.changeStore(viewModel.stores[position])
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData ignores a repeated observe call with the same observer and owner, so the
        // registration from init is not doubled.
        viewModel.currentStore.observe(context as LifecycleOwner, storeObserver)
    }

    override fun onDetachedFromWindow() {
        viewModel.currentStore.removeObserver(storeObserver)
        super.onDetachedFromWindow()
    }

    fun updateStore(store: Store) {
        binding.setIcon(
            viewModel.getStoreDrawable(store)
        )
        binding.setText(
            viewModel.getStoreName(store)
        )

        // Applies both binding variables now instead of on the next frame.
        binding.executePendingBindings()
    }
}
