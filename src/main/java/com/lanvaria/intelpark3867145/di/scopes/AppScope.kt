/*
 * Custom javax.inject scope; bindings marked with it get one instance per scoped component.
 */
package com.lanvaria.intelpark3867145.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
