package com.cytadex.slots.animations;

/**
 * Common controls for one salute or for a group of them, as in ManySalutes.
 */
public interface AnimationSalute {

    //запускает анимациию сразу, вне зависимости от того, есть ли уже ранее запущенные анимации, вне зависимости окончены ли они
    //в очередь еще не встает
    void doAnimation();

    //отстанавливает все запущенные анимации
    void cancelAnimation();

    //добавляет объекты физики(пока только отражатели)
    void addRoomReflectors();
}
