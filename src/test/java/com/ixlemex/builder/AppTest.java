/*
 * Robolectric checks on the packaged app: the launcher entry, MainActivity's theme switch, every
 * generated resource id, some named settings, and whether image and font assets load. All tests
 * read from the runner's shared application and its Resources. Some ids are looked up by name with
 * getIdentifier, so they resolve without a compiled R field.
 */
package com.ixlemex.builder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();
  /**
   * Used for the launch intent and as the prefix that getResourceName puts on every name.
   */
  private final String pkg = "com.ixlemex.builder";

  @Test
  public void launcherOpensMainActivityUnderSplashThenAppTheme() throws Exception {
    PackageManager pm = app.getPackageManager();
    Intent launch = pm.getLaunchIntentForPackage(pkg);
    ActivityInfo info = pm.getActivityInfo(launch.getComponent(), 0);
    assertEquals(MainActivity.class.getName(), info.name);
    assertEquals("builder", info.loadLabel(pm).toString());
    assertEquals(R.style.Theme_App_SplashScreen, info.getThemeResource());

    // setup() drives create, start and resume, so setTheme in onCreate has already run.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    TypedArray colors = activity.getTheme().obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
    // getColor returns the default 0 when the theme lacks the attribute.
    assertEquals(app.getColor(R.color.colorPrimary), colors.getColor(0, 0));
    assertEquals(app.getColor(R.color.colorPrimaryDark), colors.getColor(1, 0));
  }

  @Test
  public void everyIdOfRResolvesToItsTypeAndName() throws Exception {
    int count = 0;
    // Fields are static, so getInt(null) reads each id without an instance.
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // Style ids turn dots into underscores, so Theme_App_SplashScreen must be compared as
        // Theme.App.SplashScreen.
        String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
        assertEquals(pkg + ":" + type.getSimpleName() + "/" + name, res.getResourceName(field.getInt(null)));
        count++;
      }
    }
    // Fails if any resource is added or removed.
    assertEquals(50, count);
  }

  @Test
  public void devServerAndSplashSettingsAreFoundByName() {
    // A missing name gives id 0, which makes the getter throw instead of returning a value.
    assertEquals(8081, res.getInteger(res.getIdentifier("react_native_dev_server_port", "integer", pkg)));
    assertEquals("localhost", res.getString(res.getIdentifier("react_native_dev_server_ip", "string", pkg)));
    assertEquals("contain", res.getString(res.getIdentifier("expo_splash_screen_resize_mode", "string", pkg)));
    assertEquals("false", res.getString(res.getIdentifier("expo_splash_screen_status_bar_translucent", "string", pkg)));
  }

  @Test
  public void imagesDecodeAndFontsAreTrueType() throws Exception {
    assertEquals(48, BitmapFactory.decodeResource(res, R.drawable.node_modules_exporouter_assets_error).getWidth());
    int backIcon = res.getIdentifier("node_modules_reactnavigation_elements_lib_module_assets_backicon", "drawable", pkg);
    assertEquals(96, BitmapFactory.decodeResource(res, backIcon).getHeight());
    int font = R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_antdesign;
    // Compares only the first four bytes of the font file against the expected header.
    assertArrayEquals(new byte[] {0, 1, 0, 0}, res.openRawResource(font).readNBytes(4));
  }
}
