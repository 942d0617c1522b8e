/*
 * Declares an empty interface that carries no methods, constants or type parameters.
 */
package com.prirelix.lemai.network.api;

public interface ApiTag {
}
