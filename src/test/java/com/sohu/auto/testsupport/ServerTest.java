package com.sohu.auto.testsupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Base of the tests against the stand-in server: one server per test class, and the router pointed
 * at each test's Application.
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
}
