/*
 * Checks that SplashActivity, started with no intent, starts LoginActivity next, compared by the
 * short class name its intent carries.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;

import com.priberia.retailmonitor2.gui.activities.generic.SplashActivity;

import org.junit.Test;

public class ArranqueTest extends BaseAppTest {
    @Test
    public void splashAbreLogin() {
        SplashActivity splash = iniciar(SplashActivity.class, null);
        assertEquals(".gui.activities.LoginActivity", siguiente(splash));
    }
}
