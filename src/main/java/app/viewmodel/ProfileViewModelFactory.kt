/*
 * Creates ProfileViewModel from ProfileArgs and five repositories captured at construction. Every
 * instance this factory creates receives the same args and repository references held in its
 * fields.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.inbox.InboxRepository
import app.premier.PremierRepository
import app.profile.ProfileArgs
import app.profile.ProfileSessionRepo
import app.profile.ProfileViewModel

import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.profile.pedometer.PedometerRepo

class ProfileViewModelFactory(private val repo: ProfileSessionRepo,
                              private val args: ProfileArgs,
                              private val inboxRepo: InboxRepository,
                              private val pedometerRepo: PedometerRepo,
                              private val contentAssetRepo: ContentAssetRepo,
                              private val premierRepo: PremierRepository)
    : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      // Matches ProfileViewModel or any of its supertypes, such as ViewModel. Any other class
      // falls through to the IllegalArgumentException, whose message names the requested class.
      if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
          return ProfileViewModel(repo, args, inboxRepo, pedometerRepo, contentAssetRepo, premierRepo) as T

      }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")


    }
}
