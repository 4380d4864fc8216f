/*
 * Declares an empty class with no members; the annotation only suppresses Android lint's
 * Registered check.
 */
package com.hl.stb.Activity.Renzheng;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public class FaceLivenessExpActivity {
}
