package KK;

/**
 * Carries a BindDevice2UserResponse back through an out parameter.
 */
public final class BindDevice2UserResponseHolder extends Ice.Holder<BindDevice2UserResponse>
{
    public BindDevice2UserResponseHolder()
    {
    }

    public BindDevice2UserResponseHolder(BindDevice2UserResponse value)
    {
        super(value);
    }
}
