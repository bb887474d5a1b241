/*
 * Marker type with no members; the callbacks' parsed results must implement it.
 */
package com.fenvetra.model;

public interface Entity
{
}
