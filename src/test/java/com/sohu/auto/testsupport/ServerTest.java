package com.sohu.auto.testsupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Base of the tests against the stand-in server: one server per test class, the router pointed
 * at each test's Application, and each test's app ended after it.
 */
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Before
    public void bindTestRouter() {
        TestRouter.bind();
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }
}
