/*
 * Subclasses Ice.Holder with the value type fixed to GetDepartmentCategoryListResponse, adding
 * only two constructors.
 */
package KK;

/**
 * Holds a GetDepartmentCategoryListResponse returned through an out-parameter.
 */
public final class GetDepartmentCategoryListResponseHolder extends Ice.Holder<GetDepartmentCategoryListResponse>
{
    public GetDepartmentCategoryListResponseHolder()
    {
    }

    /**
     * Passes the value up so the holder starts filled.
     */
    public GetDepartmentCategoryListResponseHolder(GetDepartmentCategoryListResponse value)
    {
        super(value);
    }
}
