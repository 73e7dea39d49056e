package com.sylaza.driver.companion.event.car

//默认爱车发生变化
class DefaultCarChangeEvent {
}
