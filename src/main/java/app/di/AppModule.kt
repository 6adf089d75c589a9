/*
 * Builds the app's repositories and ViewModel factories by hand: each provide method calls the
 * constructors it needs and nests other provide methods for shared dependencies, so one call fans
 * out into a tree of new objects. Nothing is cached here, and every call constructs fresh repos
 * and factories. AppPrefs.forContext, BoopiServiceLocator.getFacade and Analytics.create decide
 * for themselves whether they return shared instances. Screens either call a specific provide
 * method, passing extra arguments such as args or an order id, or go through
 * provideViewModelFactory, which maps a ViewModel class to its factory.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile.contacts.ContactPreferencesViewModel
import com.lanvetro.app.home.homefragment.HomeViewModel
import com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel
import com.lanvetro.app.home.profile.paymentmethods.PaymentMethodsViewModel
import com.lanvetro.app.home.profile.pedometer.PedometerViewModel
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.app.views.WebViewViewModel
import com.lanvetro.app.wishlist.WishlistViewModel
import viewmodel.DeleteAccountViewModel
import app.account.DeleteAccountRepo
import app.checkout.CardRepository
import app.checkout.CheckoutRepository
import app.checkout.MarsRepository
import app.help.GenericHelpFragmentArgs
import app.help.HelpRepo
import app.inbox.InboxRepository
import app.menu.MenuArgs
import app.menu.MenuContentRepository
import app.order.OrderRepository
import orderhistory.OrderHistoryArgs
import app.payment.CardPaymentRepo
import app.payment.PaymentInstrumentRepo
import app.premier.PremierRepository
import app.product2.ProductRepo
import app.profile.ProfileArgs
import app.profile.ProfileSessionRepo
import app.profile.contacts.CustomerRepository
import app.service.boopi.BoopiServiceLocator
import app.ui.DeeplinkResolver
import app.viewmodel.AssetViewModelFactory
import app.viewmodel.BasketViewModelFactory
import app.viewmodel.CardViewModelFactory
import app.viewmodel.CheckoutViewModelFactory
import app.viewmodel.ContactPreferencesViewModelFactory
import app.viewmodel.DeleteAccountViewModelFactory
import app.viewmodel.HelpArgsViewModelFactory
import app.viewmodel.HelpViewModelFactory
import app.viewmodel.HomeViewModelFactory
import app.viewmodel.InboxViewModelFactory
import app.viewmodel.MenuViewModelFactory
import app.viewmodel.MessageViewModelFactory
import app.viewmodel.NoArgViewModelFactory
import app.viewmodel.OrderConfirmationViewModelFactory
import app.viewmodel.OrderHistoryViewModelFactory
import app.viewmodel.OrderViewModelFactory
import app.viewmodel.PaymentMethodsViewModelFactory
import app.viewmodel.PedometerViewModelFactory
import app.viewmodel.PremierLandingViewModelFactory
import app.viewmodel.ProductViewModelFactory
import app.viewmodel.ProductsViewModelFactory
import app.viewmodel.ProfileViewModelFactory
import app.viewmodel.SettingsViewModelFactory
import app.viewmodel.StartupViewModelFactory
import app.viewmodel.WebViewViewModelFactory
import app.viewmodel.WishlistViewModelFactory
import com.lanvetro.app.wishlist.WishlistRepo
import com.lanvetro.app.Analytics
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.homefragment.HomeRepo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.pedometer.PedometerRepo
import com.lanvetro.app.startup.StartupRepo
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.inbox.Message

/**
 * General app module
 */
object AppModule {

    /**
     * Gets the settings repo
     * @return The settings repo
     */
    fun provideSettingsRepo(context : Context): SettingsRepo {
        return SettingsRepo(context)
    }

    /**
     * Gets the container repo
     * @return The container repo
     */
    fun provideAppPrefs(context : Context): AppPrefs {
        return AppPrefs.forContext(context)
    }

    /**
     * Gets the startup repo
     * @return The startup repo
     */
    fun provideStartupRepo(context : Context): StartupRepo {
        return StartupRepo(context)
    }

    fun provideStartupViewModelFactory(context : Context) : StartupViewModelFactory {
        // Each call makes a new StartupRepo, SettingsRepo and DeeplinkResolver;
        // CountryCache.refreshStartupIfStale builds a StartupViewModel from the same three types
        // without this factory.
        return StartupViewModelFactory(provideStartupRepo(context), provideSettingsRepo(context), provideDeeplinkResolver(context))
    }

    /**
     * One factory for the screens that ask for theirs by view-model class: each class is handed to
     * its own factory below. Without a context only view models with no arguments can be made.
     */
    fun provideViewModelFactory(context : Context? = null) : ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // ViewModelProvider calls this when it has no stored instance for the class; the returned
        // T is whatever the chosen factory builds.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // With a null context the when below is skipped entirely, and every class,
            // HomeViewModel included, is handed to NoArgViewModelFactory.
            val ctx = context ?: return provideNoArgViewModelFactory().create(modelClass)
            // Matching is by exact Class equality, so a subclass of a listed view model falls to
            // the else branch. Factories that need extra arguments (help args, menu args, order
            // ids, a message) are not listed and are reached only through their own provide
            // methods.
            val factory: ViewModelProvider.Factory = when (modelClass) {
                HomeViewModel::class.java -> provideHomeViewModelFactory(ctx)
                StartupViewModel::class.java -> provideStartupViewModelFactory(ctx)
                WebViewViewModel::class.java -> provideWebViewViewModelFactory(ctx)
                WishlistViewModel::class.java -> provideWishlistViewModelFactory(ctx)
                AppSettingsViewModel::class.java -> provideSettingsViewModelFactory(ctx)
                PaymentMethodsViewModel::class.java -> providePaymentMethodsViewModelFactory(ctx)
                PedometerViewModel::class.java -> providePedometerViewModelFactory(ctx)
                ContactPreferencesViewModel::class.java -> provideContactPreferencesViewModelFactory(ctx)
                DeleteAccountViewModel::class.java -> provideDeleteAccountViewModelFactory(ctx)
                else -> provideNoArgViewModelFactory()
            }
            // A fresh factory, and with it fresh repos, is built for every create call; the chosen
            // factory must support modelClass.
            return factory.create(modelClass)
        }
    }

    fun provideWebViewViewModelFactory(context : Context) : WebViewViewModelFactory {
        // Only a BasketRepo is needed, built through provideBasketRepo, so it still pulls in the
        // facade, AppPrefs and Analytics.
        return WebViewViewModelFactory(provideBasketRepo(context))
    }

    fun provideAssetViewModelFactory(context : Context) : AssetViewModelFactory {
        // Pairs content assets with products; each repo obtains the Boopi facade separately, so
        // two getFacade calls are made.
        return AssetViewModelFactory(provideContentAssetRepo(context), provideProductRepo(context))
    }

    /**
     * Gets the payment methods view model factory
     * @return payment methods view model factory
     */
    fun providePaymentMethodsViewModelFactory(context : Context): PaymentMethodsViewModelFactory {
        // PaymentInstrumentRepo is built inline here, not through a provide method, and takes only
        // the context.
        return PaymentMethodsViewModelFactory(PaymentInstrumentRepo(context))
    }

    fun provideAnalytics(context : Context) : Analytics {
        // Called once per BasketRepo or ProductRepo built, so one provideHomeViewModelFactory call
        // asks Analytics.create twice.
        return Analytics.create(context)
    }

    /**
     * Gets boopi service facade
     * @returns boopi service facade
     */
    fun provideBoopiFacade(context : Context) : BoopiFacade {
        // Every Boopi-backed repo in this module gets its facade through this one call.
        return BoopiServiceLocator.getFacade(context)
    }

    fun provideWishlistViewModelFactory(context : Context) : WishlistViewModelFactory {
        // Five repos; four of them (content assets, wishlist, basket, product) each request the
        // Boopi facade, so building this factory triggers four getFacade calls.
        return WishlistViewModelFactory(provideContentAssetRepo(context), provideWishlistRepo(context), provideBasketRepo(context), provideProductRepo(context), provideSettingsRepo(context))
    }

    fun provideWishlistRepo(context : Context) : WishlistRepo {
        // Argument order is context, facade, AppPrefs, while InboxRepository takes context,
        // AppPrefs, facade, so the two are not interchangeable when editing.
        return WishlistRepo(context, provideBoopiFacade(context), provideAppPrefs(context))
    }

    fun provideContentAssetRepo(context : Context) : ContentAssetRepo {
        return ContentAssetRepo(context, provideBoopiFacade(context))
    }

    fun provideHomeRepo(context : Context): HomeRepo {
        // HomeRepo needs only the context and is used by the home, product and products factories,
        // as a new instance each time.
        return HomeRepo(context)
    }

    /**
     * Builds ProductViewModelFactory. It takes the same repos as provideProductsViewModelFactory plus a
     * DeeplinkResolver, and the argument order must match the factory's constructor.
     */
    fun provideProductViewModelFactory(context : Context) : ProductViewModelFactory {
        return ProductViewModelFactory(provideProductRepo(context), provideWishlistRepo(context), provideSettingsRepo(context), provideBasketRepo(context), provideHomeRepo(context), provideContentAssetRepo(context), provideDeeplinkResolver(context))
    }

    fun provideProductsViewModelFactory(context : Context) : ProductsViewModelFactory {
        // Same repo list as provideProductViewModelFactory minus the DeeplinkResolver; four of the
        // six repos request the Boopi facade.
        return ProductsViewModelFactory(provideProductRepo(context), provideWishlistRepo(context), provideSettingsRepo(context), provideBasketRepo(context), provideHomeRepo(context), provideContentAssetRepo(context))
    }

    fun provideInboxRepository(context : Context) : InboxRepository {
        // Used by the home, message and profile factories as well as the inbox one, each time
        // newly constructed.
        return InboxRepository(context, provideAppPrefs(context), provideBoopiFacade(context))
    }

    fun provideInboxViewModelFactory(context : Context): InboxViewModelFactory {
        return InboxViewModelFactory(provideInboxRepository(context))
    }

    fun provideHomeViewModelFactory(context : Context): HomeViewModelFactory {
        // Seven repos in the order the factory constructor expects. Tracing the nested calls gives
        // five getFacade calls, four AppPrefs lookups and two Analytics.create calls per build.
        return HomeViewModelFactory(provideHomeRepo(context), provideContentAssetRepo(context), provideBasketRepo(context), provideWishlistRepo(context), provideSettingsRepo(context), provideInboxRepository(context), provideProductRepo(context))
    }

    fun provideHelpArgsViewModelFactory(context : Context, args : GenericHelpFragmentArgs): HelpArgsViewModelFactory {
        // args is passed through unchanged together with a HelpRepo, which needs only the facade.
        return HelpArgsViewModelFactory(provideHelpRepo(context), args)
    }

    fun provideMenuViewModelFactory(context : Context, args :MenuArgs): MenuViewModelFactory {
        // MenuContentRepository is built inline from the context; args goes to the factory as is.
        return MenuViewModelFactory(MenuContentRepository(context), provideContentAssetRepo(context), args)
    }

    fun provideDeeplinkResolver(context : Context): DeeplinkResolver {
        return DeeplinkResolver(context)
    }

    fun provideSettingsViewModelFactory(context : Context): SettingsViewModelFactory {
        return SettingsViewModelFactory(provideSettingsRepo(context))
    }

    fun provideOrderHistoryViewModelFactory(context : Context, args : OrderHistoryArgs) : OrderHistoryViewModelFactory {
        // OrderRepository takes AppPrefs and the facade but no context; provideORepo builds
        // another one the same way.
        return OrderHistoryViewModelFactory(OrderRepository(provideAppPrefs(context), provideBoopiFacade(context)), args)
    }

    fun provideMessageViewModelFactory(context : Context, message : Message?) : MessageViewModelFactory {
        // AppPrefs.forContext here gives the same result as provideAppPrefs, which only delegates
        // to it. message may be null and is passed through unchanged.
        return MessageViewModelFactory(provideContentAssetRepo(context), message, provideInboxRepository(context), ProfileSessionRepo(context, AppPrefs.forContext(context)), PremierRepository(provideAppPrefs(context), provideBoopiFacade(context), context), provideBasketRepo(context))
    }

    fun provideCardViewModelFactory(context : Context): CardViewModelFactory {
        // CardPaymentRepo gets AppPrefs from forContext directly; CardRepository in
        // provideCardPaymentHandler is a different type built from the facade.
        return CardViewModelFactory(CardPaymentRepo(context, AppPrefs.forContext(context)))
    }

    fun provideDeleteAccountViewModelFactory(context : Context): DeleteAccountViewModelFactory {
        // Builds SettingsRepo with its constructor rather than provideSettingsRepo, which does the
        // same thing.
        return DeleteAccountViewModelFactory(SettingsRepo(context), DeleteAccountRepo(context))
    }

    fun provideNoArgViewModelFactory(): NoArgViewModelFactory {
        // The fallback for provideViewModelFactory: it serves any unlisted class, and every class
        // when no context is given.
        return NoArgViewModelFactory()
    }

    fun provideHelpRepo(context : Context): HelpRepo {
        return HelpRepo(provideBoopiFacade(context))
    }

    fun provideHelpViewModelFactory(context : Context): HelpViewModelFactory {
        return HelpViewModelFactory(provideHelpRepo(context))
    }

    /**
     * The Mars and card repos each get the facade separately; the argument order must match
     * CheckoutViewModelFactory's constructor.
     */
    fun provideCheckoutViewModelFactory(context : Context): CheckoutViewModelFactory {
        // CheckoutRepository is built inline and is also used by provideOrderDetailViewModelFactory,
        // each time as a new instance.
        return CheckoutViewModelFactory(provideMarsPaymentRepo(context), provideCardPaymentHandler(context), provideContentAssetRepo(context), CheckoutRepository(context))
    }

    fun provideMarsPaymentRepo(context : Context): MarsRepository {
        return MarsRepository(context, provideBoopiFacade(context))
    }

    fun provideCardPaymentHandler(context : Context): CardRepository {
        return CardRepository(context, provideBoopiFacade(context))
    }

    fun provideBRepo(context : Context): BasketViewModelFactory {
        // provideBRepo returns a BasketViewModelFactory, not a repo; of its four repos, three
        // request the Boopi facade.
        return BasketViewModelFactory(provideContentAssetRepo(context), provideBasketRepo(context), provideWishlistRepo(context), provideSettingsRepo(context))
    }

    fun provideBasketRepo(context : Context): BasketRepo {
        // Argument order is context, facade, AppPrefs, Analytics, the same as ProductRepo below.
        return BasketRepo(context, provideBoopiFacade(context), provideAppPrefs(context), provideAnalytics(context))
    }

    fun provideProductRepo(context : Context): ProductRepo {
        return ProductRepo(context, provideBoopiFacade(context), provideAppPrefs(context), provideAnalytics(context))
    }

    fun provideSyncService(context : Context): PremierLandingViewModelFactory {
        // Returns a PremierLandingViewModelFactory; PremierRepository takes AppPrefs, facade and
        // then context, unlike most repos here, which take the context first.
        return PremierLandingViewModelFactory(provideContentAssetRepo(context), PremierRepository(provideAppPrefs(context), provideBoopiFacade(context), context), ProfileSessionRepo(context, AppPrefs.forContext(context)), provideBasketRepo(context))

    }

    fun provideORepo(context : Context, orderId : String): OrderViewModelFactory {
        // orderId is passed straight to OrderViewModelFactory alongside a new OrderRepository and
        // ContentAssetRepo.
        return OrderViewModelFactory(OrderRepository(provideAppPrefs(context), provideBoopiFacade(context)), provideContentAssetRepo(context), orderId)
    }

    fun provideArgsRepo(context: Context, args: ProfileArgs): ProfileViewModelFactory {
        // Returns a ProfileViewModelFactory: args sits second in the constructor, between the
        // session repo and the inbox repo, so that order must be kept when adding dependencies.
        return ProfileViewModelFactory(ProfileSessionRepo(context, AppPrefs.forContext(context)), args, provideInboxRepository(context), PedometerRepo(context, AppPrefs.forContext(context)), provideContentAssetRepo(context), PremierRepository(provideAppPrefs(context), provideBoopiFacade(context), context))

    }

    fun providePedometerViewModelFactory(context: Context): PedometerViewModelFactory {
        // PedometerRepo reads AppPrefs via forContext, as in provideArgsRepo, which builds its own
        // PedometerRepo.
        return PedometerViewModelFactory(PedometerRepo(context, AppPrefs.forContext(context)), provideContentAssetRepo(context))
    }

    fun provideOrderConfirmationViewModelFactory(context : Context, orderNumber : String): OrderConfirmationViewModelFactory {
        // Builds its own CheckoutRepository, apart from the one in
        // provideCheckoutViewModelFactory; orderNumber is passed through.
        return OrderConfirmationViewModelFactory(CheckoutRepository(context), orderNumber)
    }

    fun provideContactPreferencesViewModelFactory(context : Context): ContactPreferencesViewModelFactory {
        // CustomerRepository takes context and AppPrefs only; no facade is passed.
        return ContactPreferencesViewModelFactory(CustomerRepository(context, provideAppPrefs(context)))
    }
}
