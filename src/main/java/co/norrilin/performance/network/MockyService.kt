/*
 * An interface with no members, so it declares no calls or constants.
 */
package co.norrilin.performance.network

interface MockyService
