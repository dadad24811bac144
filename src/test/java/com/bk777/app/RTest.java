/*
 * Regenerates R.java with aapt and checks that every field in each compiled R nested class appears
 * there with the same value.
 */
package com.bk777.app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.*;
import org.junit.Test;

public class RTest {
  @Test
  public void aaptGivesEachResourceItsId() throws Exception {
    Process p = new ProcessBuilder("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml",
        "-S", "src/main/res", "-J", "target").inheritIO().start();
    // A nonzero exit fails here, before a stale target/R.java could be read.
    assertEquals(0, p.waitFor());
    String r = Files.readString(Path.of("target/R.java"));
    assertTrue(r.contains("package " + BuildConfig.APPLICATION_ID + ";"));
    for (Class<?> c : R.class.getDeclaredClasses()) {
      int i = r.indexOf("class " + c.getSimpleName() + " {");
      assertTrue(c.getName(), i >= 0);
      // Searching stops at the first closing brace, so fields are matched only inside that nested
      // class.
      String body = r.substring(i, r.indexOf('}', i));
      for (Field f : c.getDeclaredFields())
        assertTrue(f.getName(), body.contains(String.format("int %s=0x%08x;", f.getName(), f.getInt(null))));
    }
  }
}
