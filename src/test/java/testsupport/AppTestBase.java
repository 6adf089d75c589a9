package testsupport;

import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import org.junit.After;

/** A test of the app on the backend stand-in: after each test the customer is signed out, the stand-in stopped and the facade's locator reset. */
public abstract class AppTestBase {
  protected BackendServer server;

  @After
  public void stop() throws Exception {
    AppHarness.signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }
}
