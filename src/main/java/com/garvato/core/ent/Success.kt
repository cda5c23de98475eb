/*
 * Success variant of Response holding non-null data; its constructor is reachable from public
 * inline helpers such as map and recover.
 */
package com.garvato.core.ent

class Success<T : Any>@PublishedApi internal constructor(val data: T) : Response<T>()
