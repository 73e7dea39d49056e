/*
 * An empty interface visible only inside this package.
 */
package com.sylaza.driver.companion.mvp.view;

interface IReadPointV {
}
