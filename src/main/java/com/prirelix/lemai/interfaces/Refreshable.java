/*
 * Contract for components that can reload their content on request.
 */
package com.prirelix.lemai.interfaces;

public interface Refreshable {
    void refresh();
}
