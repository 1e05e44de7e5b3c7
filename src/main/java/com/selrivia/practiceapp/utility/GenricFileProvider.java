/*
 * Subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.selrivia.practiceapp.utility;

import android.support.v4.content.FileProvider;

public class GenricFileProvider extends FileProvider {
}
