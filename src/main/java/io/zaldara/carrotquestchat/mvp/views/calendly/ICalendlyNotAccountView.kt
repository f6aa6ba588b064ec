/*
 * An empty marker interface; it declares no members for an implementer to provide.
 */
package io.zaldara.carrotquestchat.mvp.views.calendly

interface ICalendlyNotAccountView
