/*
 * Camera of the live kit; it adds nothing to IYLKCameraApi, whose members it inherits.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.api.IYLKCameraApi

interface IYLKCamera : IYLKCameraApi
