package com.brarivik.hospitalonline.testing;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.HospitalServer;

/**
 * Robolectric runner that first starts the replacement server (once per JVM) on a free loopback
 * port and points the app's API and H5 host settings at it. The server's classes stay outside the
 * sandbox, so every test sees the same instance through {@link #server()}.
 */
public class HospitalTestRunner extends RobolectricTestRunner {

    private static final String KEY = "hospital.server";

    static {
        if (System.getProperties().get(KEY) == null) {
            try {
                HospitalServer server = HospitalServer.start(0);
                System.getProperties().put(KEY, server);
                System.setProperty("api.host", "http://127.0.0.1:" + server.port() + "/api/");
                System.setProperty("h5.host", "http://127.0.0.1:" + server.port() + "/h5/");
            } catch (Exception e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    public static HospitalServer server() {
        return (HospitalServer) System.getProperties().get(KEY);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ManifestProviders.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .build();
    }

    /** A test starts clear of midnight: the app and the server each read the schedule's days from today. */
    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        if (now.getHour() == 23 && now.getMinute() >= 57 || now.getHour() == 0 && now.getMinute() < 2) {
            java.time.LocalDateTime clear = now.toLocalDate().plusDays(now.getHour() == 23 ? 1 : 0).atTime(0, 2);
            try {
                Thread.sleep(java.time.Duration.between(now, clear).toMillis());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        super.runChild(method, notifier);
    }

    public HospitalTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
