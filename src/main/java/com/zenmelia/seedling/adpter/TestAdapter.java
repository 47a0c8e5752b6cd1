/*
 * Declares an empty class with no fields or methods.
 */
package com.zenmelia.seedling.adpter;

public class TestAdapter {
}
