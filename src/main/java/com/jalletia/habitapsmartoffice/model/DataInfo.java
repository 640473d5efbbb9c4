/*
 * Declares an empty model type with no fields or methods.
 */
package com.jalletia.habitapsmartoffice.model;

public class DataInfo {
}
