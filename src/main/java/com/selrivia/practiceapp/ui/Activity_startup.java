/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.selrivia.practiceapp.ui;

public class Activity_startup
{
}
