/*
 * Contract for beans that carry a readable and writable select flag.
 */
package com.sylaza.interfaces

interface IBeanSelect {

    var select: Boolean

}
