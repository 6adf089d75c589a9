/*
 * Starts a local backend server on a fixed port and a facade pointed at it, then checks two
 * failure routes: a refused registration, whose unsuccessful response the static toFault turns
 * into a fault object, and a log-in with a wrong password, whose blocking call throws the app's
 * exception carrying type, HTTP code and message. Each test gets a fresh server and facade from
 * setUp, and tearDown stops them.
 */
package com.lanvetro.mobile.service.retro;

import android.app.Application;

import com.lanvetro.app.utils.LanvetroException;
import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.FaultResult;
import com.lanvetro.mobile.service.retro.model.payload.RegisterBody;
import com.lanvetro.mobile.service.retro.model.results.RegisterCustomerResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The facade's error path: a fault answer of the backend stand-in becomes a FaultResult through
 * BoopiFacade.toFault, and a failed call fails with the LanvetroException built from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoopiFacadeErrorTest {

    private BackendServer server;
    private BoopiFacade facade;

    @Before
    public void setUp() {
        // Work the facade moves to the Android main thread runs at once on the calling thread, so
        // blockingGet does not wait on a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = BackendServer.load().start(BackendServer.PORT);
        // The base URL uses the same port the server was started on, and its trailing slash is
        // what Retrofit needs to resolve relative paths.
        facade = new BoopiFacade("http://127.0.0.1:" + BackendServer.PORT + "/", "uk/", "test-client").reinitService();
    }

    @After
    public void tearDown() {
        // Stopping the server frees the fixed port for the next test.
        server.stop();
        // Resetting drops the trampoline handler so it does not carry over into other test
        // classes.
        RxAndroidPlugins.reset();
    }

    @Test
    public void toFaultReadsTheFaultOfAnErrorAnswer() {
        // The email already has an account in the server's data, so registration is refused.
        Customer taken = new Customer("alice@example.com", "Alice", "Archer", null, "alice@example.com", false, false, false, false);
        Response<RegisterCustomerResult> response = facade.registerGuest(new RegisterBody("password123", taken)).blockingGet();

        assertFalse(response.isSuccessful());
        FaultResult fault = BoopiFacade.toFault(response);
        assertEquals("LoginAlreadyInUseException", fault.getFault().getType());
        assertEquals("This email already has an account", fault.getDisplayMessage());
    }

    @Test
    public void aWrongPasswordFailsWithTheFaultAsLanvetroException() {
        try {
            // The wrong password fails the call; blockingGet rethrows that exception, and fail's
            // AssertionError is not caught by the catch below.
            facade.login("alice@example.com", "wrong-password1").blockingGet();
            fail("log-in with a wrong password succeeded");
        } catch (LanvetroException e) {
            assertEquals(LanvetroException.ErrorType.CREDENTIALS_ARE_WRONG, e.getType());
            // 401 is the HTTP Unauthorized status.
            assertEquals(401, e.getErrorCode());
            assertEquals("The email or password is wrong", e.getDisplayMessage());
        }
    }
}
