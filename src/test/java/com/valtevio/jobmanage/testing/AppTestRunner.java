/*
 * Installs BackendRoute in the constructor, so it runs once per test class before any of its
 * tests. It then, for each test method, adds two package exclusions on top of Robolectric's
 * default class-loader configuration.
 */
package com.valtevio.jobmanage.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.BackendRoute;

/**
 * Robolectric runner for the app's tests: installs the backend route (server.BackendRoute) for the JVM and keeps
 * org.apache.http (httpclient, not android-all's older copies) and the stand-in's package out of the sandbox, so
 * the test and the sandboxed app share one stand-in.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        BackendRoute.install();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Each prefix ends with a dot, so only that package and its subpackages match, not another
        // package whose name merely starts the same way.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("server.")
                .build();
    }
}
