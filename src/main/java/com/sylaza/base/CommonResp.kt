/*
 * Declares an empty interface in com.sylaza.base that gives implementers no members.
 */
package com.sylaza.base

interface CommonResp {
}
