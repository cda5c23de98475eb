package com.yy.mobile.brief.transcoder

/**
 * Read access to one decoded element of type T: its raw value, its value as a primitive, and its
 * children by key.
 */
interface ElementTransform<T> : OriginTransform, PrimitiveTransform, ChildElementTransform
