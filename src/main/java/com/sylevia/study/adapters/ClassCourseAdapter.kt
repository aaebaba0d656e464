/*
 * Declares an empty class with no body, members or supertype.
 */
package com.sylevia.study.adapters

class ClassCourseAdapter
