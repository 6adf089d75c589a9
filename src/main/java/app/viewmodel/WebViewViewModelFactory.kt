/*
 * Creates WebViewViewModel with the basket repository captured at construction. Any class that is
 * neither WebViewViewModel nor one of its supertypes makes create throw IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.views.WebViewViewModel

class WebViewViewModelFactory(private val basketRepo: BasketRepo)
    : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      if (modelClass.isAssignableFrom(WebViewViewModel::class.java)) {
          return WebViewViewModel( basketRepo) as T

      }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")


    }
}
