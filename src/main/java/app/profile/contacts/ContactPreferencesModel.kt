/*
 * Groups one CheckboxState per contact channel (email, post, SMS and third party) and hands all
 * four to StateFieldSet.
 */
package app.profile.contacts

import app.theme.StateFieldSet
import com.lanvetro.app.utils.compose.CheckboxState

data class ContactPreferencesModel(
    val email: CheckboxState = CheckboxState(),
    val post: CheckboxState = CheckboxState(),
    val sms: CheckboxState = CheckboxState(),
    val thirdParty: CheckboxState = CheckboxState()
) : StateFieldSet(email, post, sms, thirdParty)
