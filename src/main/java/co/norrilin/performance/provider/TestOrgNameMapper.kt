/*
 * Maps an organization-name response to an OrganizationItem through
 * CommonModelHandler.convertOrganizationData.
 */
package co.norrilin.performance.provider

import co.norrilin.performance.modelhandler.CommonModelHandler
import co.norrilin.performance.models.item.OrganizationItem
import co.norrilin.performance.models.response.DataResponseModel
import co.norrilin.performance.models.response.OrgNameResponseModel
import io.reactivex.functions.Function

internal object TestOrgNameMapper: Function<DataResponseModel<OrgNameResponseModel>, OrganizationItem> {
    override fun apply(model: DataResponseModel<OrgNameResponseModel>): OrganizationItem {
        // When data is null, a default-constructed OrgNameResponseModel is converted instead, so a
        // missing field still produces an item.
        return CommonModelHandler.convertOrganizationData(model.data ?: OrgNameResponseModel())
    }
}
