/*
 * Adds nothing to FileProvider, so it serves content URIs for shared files exactly as its parent
 * does.
 */
package com.sylevia.study.provider;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
