/*
 * Declares an empty marker interface, and none of the response classes here implement it.
 */
package com.sylaza.driver.companion.net.resp

interface BaseNetResp
